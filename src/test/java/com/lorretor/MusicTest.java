/*
 * Before each test, writes three songs in artist and album folders, plus one file each under
 * Phone/Ringtones, Phone/Alarms and Phone/Recorder. It then gives Gamma the genre Rock, reruns
 * app.onCreate, which JoinsTest shows stores the genre map, and starts MainActivity. The tests
 * check each type choice's list, the artist, album and genre pages, the filter, and the sort.
 */
package com.lorretor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.lorretor.base.MainActivity;
import com.lorretor.base.NewWindowActivity;
import com.lorretor.views.TagGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The music pages: lists per type, an artist's, album's or genre's own page, filter and sort
 */
public class MusicTest extends AppTest {

	private MainActivity main;

	@Before
	public void songs() throws Exception {
		wav("Artist1/Album1/Alpha.wav", 3);
		wav("Artist1/Album1/Beta.wav", 5);
		wav("Artist2/Album2/Gamma.wav", 1);
		wav("Phone/Ringtones/Ring.wav", 1);
		wav("Phone/Alarms/Wake.wav", 1);
		wav("Phone/Recorder/Memo.wav", 1);
		scan();
		ContentValues v = new ContentValues();
		v.put("genre", "Rock");
		// Only Gamma gets a genre, so exactly one genre tag is expected.
		app.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v, "title = 'Gamma'", null);
		app.onCreate();
		main = start(MainActivity.class, new Intent());
	}

	@Test
	public void eachTypeListsItsFiles() throws Exception {
		// The first choice keeps ringtones, alarms and recordings out of the song list.
		assertEquals("recordings are listed apart", Arrays.asList("Alpha", "Beta", "Gamma"), titles(main));
		choose(main, 1);
		assertEquals(Arrays.asList("Artist1", "Artist2", "Phone"), titles(main));
		choose(main, 2);
		// Recorder shows up as an album, but Ringtones and Alarms do not.
		assertEquals(Arrays.asList("Album1", "Album2", "Recorder"), titles(main));
		choose(main, 4);
		// Choices 4, 5 and 6 each list only their own kind: ringtone, alarm and recording.
		assertEquals(Arrays.asList("Ring"), titles(main));
		choose(main, 5);
		assertEquals(Arrays.asList("Wake"), titles(main));
		choose(main, 6);
		assertEquals(Arrays.asList("Memo"), titles(main));
	}

	@Test
	public void anArtistAlbumOrGenreOpensItsOwnPage() throws Exception {
		choose(main, 1);
		AbsListView artists = list(main);
		// Row 0 is Artist1, whose page holds Alpha and Beta; row 1 of albums is Album2, holding
		// Gamma.
		artists.performItemClick(artists, 0, 0);
		assertEquals(Arrays.asList("Alpha", "Beta"), titles(follow(main)));

		choose(main, 2);
		AbsListView albums = list(main);
		albums.performItemClick(albums, 1, 0);
		assertEquals(Arrays.asList("Gamma"), titles(follow(main)));

		choose(main, 3);
		TagGroup tags = (TagGroup) main.findViewById(R.id.tag_group);
		// Genre tags are added as children of the TagGroup once loaded; Rock is the only one.
		waitFor(() -> tags.getChildCount() == 1);
		tags.getChildAt(0).performClick();
		Activity genre = follow(main);
		assertTrue(genre instanceof NewWindowActivity);
		assertEquals(Arrays.asList("Gamma"), titles(genre));
	}

	@Test
	public void filterNarrowsAndSortReorders() throws Exception {
		page(main).getView().findViewById(R.id.filterButton).performClick();
		((EditText) main.findViewById(R.id.filterEdit)).setText("mm");
		// "mm" occurs only in Gamma's title, so the filter leaves one row.
		waitFor(() -> titles(main).equals(Arrays.asList("Gamma")));
		((EditText) main.findViewById(R.id.filterEdit)).setText("");
		waitFor(() -> titles(main).size() == 3);

		page(main).getView().findViewById(R.id.sortButton).performClick();
		ListView orders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.grid);
		orders.performItemClick(orders, 1, 0);
		// Sort row 1 gives reverse name order.
		assertEquals(Arrays.asList("Gamma", "Beta", "Alpha"), titles(main));
	}
}
