/*
 * Bookmarks one artist and one album from their own pages. They are then listed, opened and
 * removed on the music page's bookmark list, shown at choice 7.
 */
package com.lorretor;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import com.lorretor.base.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Artist, album and genre bookmarks of the music page
 */
public class MusicBookmarksTest extends AppTest {

	/**
	 * Checks that the button is visible before clicking it, so a page without bookmarking fails
	 * here.
	 */
	private void bookmark(Activity page) throws Exception {
		assertTrue(page.findViewById(R.id.bookmarkButton).isShown());
		page.findViewById(R.id.bookmarkButton).performClick();
		ok();
	}

	@Test
	public void anArtistAndAnAlbumAreBookmarkedOpenedAndRemoved() throws Exception {
		wav("Artist1/Album1/Alpha.wav", 1);
		wav("Artist2/Album2/Beta.wav", 1);
		scan();
		MainActivity main = start(MainActivity.class, new Intent());
		choose(main, 1);
		AbsListView artists = list(main);
		// Row 1 is Artist2, and row 0 of the album list is Album1.
		artists.performItemClick(artists, 1, 0);
		bookmark(follow(main));
		choose(main, 2);
		AbsListView albums = list(main);
		albums.performItemClick(albums, 0, 0);
		bookmark(follow(main));

		choose(main, 7);
		waitFor(() -> titles(main).size() == 2);
		// Albums and artists share one list, sorted by name.
		assertEquals(Arrays.asList("Album1", "Artist2"), titles(main));
		AbsListView marks = list(main);
		marks.performItemClick(marks, 1, 0);
		Activity marked = follow(main);
		assertEquals(Arrays.asList("Beta"), titles(marked));
		// A page opened from a bookmark hides its own bookmark button.
		assertFalse(marked.findViewById(R.id.bookmarkButton).isShown());

		// Removing row 0, Album1, must leave only Artist2.
		marks.getAdapter().getView(0, null, marks).findViewById(R.id.remove).performClick();
		ok();
		waitFor(() -> titles(main).equals(Collections.singletonList("Artist2")));
	}
}
