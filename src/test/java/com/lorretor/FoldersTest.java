/*
 * Checks the folders page: which folders are listed for each type choice, opening a folder,
 * bookmarking folders, sorting by size past 2 GiB, and extracting a zip into a chosen directory.
 * Each page test writes media files, scans them, and stores SELECTED_PAGE 3 in the activity's
 * preferences before starting MainActivity, so the folders page is the one that loads. Bookmarks
 * are counted straight from the provider, and the unzip test finds the zip's media-store row to
 * open its file menu.
 */
package com.lorretor;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorretor.base.MainActivity;
import com.lorretor.model.MediaType;
import com.lorretor.submenu.MenuFileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Folders: per media type, a folder's files, folder bookmarks, and unzipping
 */
public class FoldersTest extends AppTest {


	@Test
	public void foldersOpenWithTheirFilesAndAreBookmarked() throws Exception {
		wav("Music/Rock/a.wav", 1);
		wav("Music/Rock/b.wav", 1);
		wav("Music/Pop/c.wav", 1);
		png("Pictures/Cats/tom.png");
		scan();
		// The preference must be committed before start, because the activity reads it when it is
		// created.
		app.getSharedPreferences("base.MainActivity", 0).edit().putInt("SELECTED_PAGE", 3).commit();
		MainActivity main = start(MainActivity.class, new Intent());
		// The first choice lists only the two music folders, in name order, and a top-level list
		// has no folder to bookmark.
		assertEquals(Arrays.asList("Pop", "Rock"), titles(main));
		assertFalse(page(main).getView().findViewById(R.id.bookmarkButton).isShown());
		// Choice 2 yields only the picture folder, and choice 3 the folders of both types
		// together.
		choose(main, 2);
		assertEquals(Arrays.asList("Cats"), titles(main));
		choose(main, 3);
		assertEquals(Arrays.asList("Cats", "Pop", "Rock"), titles(main));

		choose(main, 0);
		AbsListView folders = list(main);
		// Row 1 is Rock, since Pop sorts first; its files are compared as a set because their
		// order is not asserted.
		folders.performItemClick(folders, 1, 0);
		assertEquals(new HashSet<String>(Arrays.asList("a", "b")), new HashSet<String>(titles(main)));

		assertTrue(page(main).getView().findViewById(R.id.bookmarkButton).isShown());
		page(main).getView().findViewById(R.id.bookmarkButton).performClick();
		ok();
		waitFor(() -> bookmarks() == 1);
		// back, as the platforms the app targets handle it: the folder page leaves the back stack
		main.getFragmentManager().popBackStackImmediate();
		idle();
		// Choice 4 lists the bookmarked folders, only Rock here.
		choose(main, 4);
		assertEquals(Arrays.asList("Rock"), titles(main));
		AbsListView marks = list(main);
		marks.performItemClick(marks, 0, 0);
		assertEquals(new HashSet<String>(Arrays.asList("a", "b")), new HashSet<String>(titles(main)));
		main.getFragmentManager().popBackStackImmediate();
		idle();
		marks = list(main);
		// Builds bookmark row 0 through the adapter to reach its remove button; after
		// confirmation, the provider and the list must both be empty.
		marks.getAdapter().getView(0, null, marks).findViewById(R.id.remove).performClick();
		ok();
		assertEquals(0, bookmarks());
		waitFor(() -> titles(main).isEmpty());
	}

	@Test
	public void foldersSortBySizePastTwoGigabytes() throws Exception {
		try (RandomAccessFile big = new RandomAccessFile(wav("Music/Big/a.wav", 1), "rw")) {
			// 3L << 30 is 3,221,225,472 bytes, beyond Integer.MAX_VALUE of 2,147,483,647, so the
			// smallest-first order holds only if sizes are compared as longs.
			big.setLength(3L << 30);
		}
		wav("Music/Small/b.wav", 1);
		scan();
		app.getSharedPreferences("base.MainActivity", 0).edit().putInt("SELECTED_PAGE", 3).commit();
		MainActivity main = start(MainActivity.class, new Intent());
		page(main).getView().findViewById(R.id.sortButton).performClick();
		ListView orders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.grid);
		// The order at row 6 of the sort dialog is expected to be smallest first, as the assertion
		// message says.
		orders.performItemClick(orders, 6, 0);
		assertEquals("smallest first", Arrays.asList("Small", "Big"), titles(main));
	}

	/**
	 * Counts every bookmark row in the provider, whatever its type.
	 */
	private int bookmarks() {
		Cursor c = app.getContentResolver().query(com.lorretor.db.MyProvider.BOOKMARK_URI, null, null, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	@Test
	public void aZipIsUnzippedToAChosenFolder() throws Exception {
		File zip = new File(media, "Docs/songs.zip");
		zip.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("lyrics.txt"));
			out.write("la la".getBytes());
		}
		scan();
		File target = new File(Environment.getExternalStorageDirectory(), "Unzipped");
		target.mkdirs();
		// Finds the zip's row in the media-store files table by its title, so the file menu can be
		// opened for its _id.
		Cursor c = app.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, "title = 'songs'", null, null);
		c.moveToFirst();

		MenuFileActivity menu = start(MenuFileActivity.class, new Intent().putExtra("EXTRA_TRACK", c.getString(c.getColumnIndex("_id")))
				.putExtra("EXTRA_TYPE", MediaType.ALL_TYPES));
		menu.findViewById(R.id.open).performClick();
		ListView dirs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// The chooser lists directory names, and the row equal to "Unzipped" is clicked.
		int unzipped = index(dirs, "Unzipped");
		dirs.performItemClick(dirs, unzipped, 0);
		ok();
		// Extraction completes asynchronously, so the test waits for the entry to appear on disk.
		waitFor(() -> new File(target, "lyrics.txt").exists());
	}

	/**
	 * Linear search comparing each list item to the name with equals; -1 means no row matched.
	 */
	private int index(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(list.getItemAtPosition(i))) {
				return i;
			}
		}
		return -1;
	}
}
