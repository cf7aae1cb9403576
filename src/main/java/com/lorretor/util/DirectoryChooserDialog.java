/*
 * Shows one dialog per folder, listing its subfolders in sorted order; tapping an entry opens a
 * new dialog for that folder, and OK hands the shown folder's path to the listener. Browsing
 * starts at the external storage root.
 */
package com.lorretor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.lorretor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A dialog to walk the folders of the external storage and pick one
 */
public class DirectoryChooserDialog {

	public interface ChosenDirectoryListener {
		void onChosenDir(String chosenDir);
	}

	private final Context mContext;
	private final ChosenDirectoryListener mListener;

	public DirectoryChooserDialog(Context context, ChosenDirectoryListener listener) {
		mContext = context;
		mListener = listener;
	}

	public void chooseDirectory() {
		chooseDirectory(Environment.getExternalStorageDirectory());
	}

	private void chooseDirectory(final File dir) {
		final ArrayList<File> dirs = new ArrayList<File>();
		File[] files = dir.listFiles();
		// listFiles gives null for an unreadable folder, which then lists no subfolders.
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					dirs.add(f);
				}
			}
		}
		Collections.sort(dirs);
		// Every folder but the storage root gets its parent at the top, shown as "..", so the user
		// can climb back but never above the root.
		if (!dir.equals(Environment.getExternalStorageDirectory())) {
			dirs.add(0, dir.getParentFile());
		}
		String[] names = new String[dirs.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = dirs.get(i).equals(dir.getParentFile()) ? ".." : dirs.get(i).getName();
		}
		new AlertDialog.Builder(mContext)
				.setTitle(dir.getAbsolutePath())
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						chooseDirectory(dirs.get(which));
					}
				})
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Returns the folder in the title, not one from the list.
						mListener.onChosenDir(dir.getAbsolutePath());
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
}
