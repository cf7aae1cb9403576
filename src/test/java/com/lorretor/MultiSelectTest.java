/*
 * Runs the folder page's multi-select actions on two wav files in Music/Mix. Before each test,
 * files creates them, makes the Copies, Zips and Moved target directories under external storage,
 * and opens the folders page on choice 3. select, bar and pick chain into one action: select rows,
 * click a bar button and let queued work run, then choose a target directory in the latest dialog.
 * The second test runs its actions in sequence on the same files, so each step's result is the
 * next step's starting state.
 */
package com.lorretor;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorretor.base.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Multi-select: a long press selects rows, and the bar's actions act on all of them
 */
public class MultiSelectTest extends AppTest {

	private MainActivity main;
	/**
	 * Paths of the two scanned files; the delete and move steps check them on disk.
	 */
	private File a, b;

	@Before
	public void files() throws Exception {
		a = wav("Music/Mix/a.wav", 1);
		b = wav("Music/Mix/b.wav", 1);
		scan();
		// The targets must exist before a chooser can list them.
		for (String dir : new String[] { "Copies", "Zips", "Moved" }) {
			new File(Environment.getExternalStorageDirectory(), dir).mkdirs();
		}
		app.getSharedPreferences("base.MainActivity", 0).edit().putInt("SELECTED_PAGE", 3).commit();
		main = start(MainActivity.class, new Intent());
		choose(main, 3);
	}

	/**
	 * Long-presses the first row, then taps each row to select it
	 */
	private void select(int... rows) throws Exception {
		AbsListView list = list(main);
		// The long press on the first row starts selection, and then every row, including that
		// first one, is tapped.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(rows[0]), rows[0], 0);
		for (int row : rows) {
			list.performItemClick(list.getChildAt(row), row, 0);
		}
	}

	private void bar(int action) throws Exception {
		page(main).getView().findViewById(action).performClick();
		// Lets the work queued by the click run before the next step reads the dialog.
		idle();
	}

	/**
	 * Picks a folder under the storage root in the folder chooser
	 */
	private File pick(String name) throws Exception {
		// The directory is returned even when no row matched, and every matching row is clicked,
		// since the loop has no break.
		File dir = new File(Environment.getExternalStorageDirectory(), name);
		ListView dirs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < dirs.getCount(); i++) {
			if (name.equals(dirs.getItemAtPosition(i))) {
				dirs.performItemClick(dirs, i, 0);
			}
		}
		ok();
		return dir;
	}


	@Test
	public void aSelectedFolderIsSharedWithAllItsFiles() throws Exception {
		installSharer();
		// Row 0 is the Mix folder itself, so sharing it must send both of its files.
		select(0);
		bar(R.id.menuShare);
		Intent send = shadowOf(main).getNextStartedActivity();
		// A share may come wrapped in a chooser intent; the inner intent is unwrapped from
		// EXTRA_INTENT before the check.
		send = send.hasExtra(Intent.EXTRA_INTENT) ? (Intent) send.getParcelableExtra(Intent.EXTRA_INTENT) : send;
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(2, streams.size());
	}

	@Test
	public void selectedFilesAreCopiedZippedMovedAndDeleted() throws Exception {
		AbsListView folders = list(main);
		folders.performItemClick(folders, 0, 0);
		// Opening Mix lists its two files.
		waitFor(() -> list(main).getCount() == 2);

		select(0, 1);
		bar(R.id.menuCopyToFolder);
		File copies = pick("Copies");
		waitFor(() -> new File(copies, "a.wav").exists() && new File(copies, "b.wav").exists());

		select(0, 1);
		bar(R.id.menuCreateArchive);
		File zips = pick("Zips");
		ok();
		waitFor(() -> zips.list().length == 1);
		// The one archive must hold two entries, one per selected file.
		waitFor(() -> new ZipFile(zips.listFiles()[0]).size() == 2);

		// Rows are found by path because the order can change after each action.
		select(rowOf(a));
		bar(R.id.menuDelete);
		ok();
		waitFor(() -> !a.exists() && list(main).getCount() == 1);
		// The delete must remove the media-store row as well as the file.
		Cursor c = app.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, "_data = ?",
				new String[] { a.getAbsolutePath() }, null);
		assertEquals(0, c.getCount());

		select(rowOf(b));
		bar(R.id.menuMoveToFolder);
		File moved = pick("Moved");
		// A move leaves the file in the target and removes it from its old place.
		waitFor(() -> new File(moved, "b.wav").exists() && !b.exists());
	}

	/**
	 * Matches each visible row's tag, a Pair whose second value is the absolute path; only
	 * attached children are checked, and -1 means no visible row holds the file.
	 */
	private int rowOf(File f) throws Exception {
		idle();
		AbsListView list = list(main);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (f.getAbsolutePath().equals(((android.util.Pair<?, ?>) list.getChildAt(i).getTag()).second)) {
				return i;
			}
		}
		return -1;
	}
}
