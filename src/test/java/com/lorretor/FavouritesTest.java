/*
 * Exercises favourites and playlists both straight through the content provider and through the
 * screens that create, fill, move, rename and delete them. The helpers id and playlistOf look up a
 * song's media id by title and then its favourite row, so assertions read the playlist name from
 * the provider rather than from a screen. newPlaylistAndPick runs the chooser flow: it launches
 * the playlist maker from the chooser's own request, returns the maker's result by hand, waits for
 * the new name as the last row and picks it. The second test is one scenario whose later steps
 * rely on the playlists the earlier steps made, so their order matters.
 */
package com.lorretor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.lorretor.base.MainActivity;
import com.lorretor.db.MyProvider;
import com.lorretor.db.MySql;
import com.lorretor.layout.MakePlaylistActivity;
import com.lorretor.submenu.ActionFavoriteActivity;
import com.lorretor.submenu.MenuMusicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites and playlists
 */
public class FavouritesTest extends AppTest {

	/**
	 * Returns the _id of the first media-store audio row with this title; moveToFirst's result is
	 * not checked, so the title must already have been scanned for getString to have a row to
	 * read.
	 */
	private String id(String title) {
		Cursor c = app.getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
				"title = ?", new String[] { title }, null);
		try {
			c.moveToFirst();
			return c.getString(c.getColumnIndex("_id"));
		} finally {
			c.close();
		}
	}

	/**
	 * The playlist that holds the song, or null when it is no favourite
	 */
	private String playlistOf(String title) {
		// Matches the favourite by the song's media id, so the title must be scanned; if several
		// favourite rows share the id, only the first row's playlist name is read.
		Cursor c = app.getContentResolver().query(MyProvider.FAVORITE_URI, null, "track_id = ?", new String[] { id(title) }, null);
		try {
			return c.moveToFirst() ? c.getString(c.getColumnIndex("playlist_name")) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * In a playlist chooser: makes a new playlist through MakePlaylistActivity, then picks it
	 */
	private void newPlaylistAndPick(Activity chooser, String name) throws Exception {
		chooser.findViewById(R.id.newButton).performClick();
		// Captures the request the chooser made so the maker can be started with that exact intent
		// and its result matched back to it.
		ShadowActivity.IntentForResult asked = shadowOf(chooser).getNextStartedActivityForResult();
		MakePlaylistActivity make = start(MakePlaylistActivity.class, asked.intent);
		((EditText) make.findViewById(R.id.playlist)).setText(name);
		make.findViewById(R.id.create).performClick();
		// Robolectric does not pass results between activities, so the maker's result code and
		// intent are handed to the chooser against the captured request intent.
		shadowOf(chooser).receiveResult(asked.intent, shadowOf(make).getResultCode(), shadowOf(make).getResultIntent());
		ListView playlists = (ListView) chooser.findViewById(R.id.grid);
		// The rows are cursors, and the new playlist is expected to appear as the last row, so the
		// wait checks that row's playlist_name against the requested name.
		waitFor(() -> playlists.getCount() > 0 && name.equals(((Cursor) playlists.getItemAtPosition(playlists.getCount() - 1))
				.getString(((Cursor) playlists.getItemAtPosition(playlists.getCount() - 1)).getColumnIndex("playlist_name"))));
		playlists.performItemClick(playlists, playlists.getCount() - 1, 0);
		// The pick counts as done once the chooser finishes.
		waitFor(chooser::isFinishing);
	}

	/**
	 * EXTRA_IS_FAVORITE is true exactly when a playlist name is given, so a null playlist opens
	 * the menu of a song that is no favourite.
	 */
	private MenuMusicActivity menu(String title, String playlist) throws Exception {
		return start(MenuMusicActivity.class, new Intent().putExtra("EXTRA_TRACK", id(title))
				.putExtra("EXTRA_IS_FAVORITE", playlist != null).putExtra("EXTRA_PLAYLIST_NAME", playlist));
	}

	@Test
	public void rowsAreReachedByTheirUrisAndAnEmptyPlaylistIsRenamedAndRemoved() throws Exception {
		ContentResolver cr = app.getContentResolver();
		ContentValues fav = new ContentValues();
		fav.put("track_id", "7");
		fav.put("type", "MUSIC");
		// The insert returns the new row's uri; parseId takes its id and withAppendedId rebuilds
		// the single-row uri, which must select exactly one row.
		Cursor one = cr.query(ContentUris.withAppendedId(MyProvider.FAVORITE_URI, ContentUris.parseId(cr.insert(MyProvider.FAVORITE_URI, fav))),
				null, null, null, null);
		assertEquals(1, one.getCount());
		one.close();

		ContentValues list = new ContentValues();
		list.put("playlist_name", "Road");
		Uri road = ContentUris.withAppendedId(MyProvider.PLAYLIST_URI, ContentUris.parseId(cr.insert(MyProvider.PLAYLIST_URI, list)));
		list.put("playlist_name", "Trip");
		// Updating through the row uri, with no selection, must change one row, turning Road into
		// Trip, which the following query reads back.
		assertEquals(1, cr.update(road, list, null, null));
		one = cr.query(road, null, null, null, null);
		assertTrue(one.moveToFirst());
		assertEquals("Trip", one.getString(one.getColumnIndex("playlist_name")));
		one.close();
		assertEquals(1, cr.delete(road, null, null));

		// Per the messages, each MySql call must report success even though no favourite row
		// belongs to the playlist.
		assertTrue(MySql.createPlaylist(app, "Empty"));
		assertTrue("renamed though it holds nothing", MySql.renamePlaylist(app, "Empty", "Bare"));
		assertTrue("removed though it holds nothing", MySql.removePlaylist(app, "Bare"));
	}

	@Test
	public void favouritesAndPlaylistsAreMadeFilledMovedRenamedAndDeleted() throws Exception {
		wav("Band/Live/A.wav", 1);
		wav("Band/Live/B.wav", 1);
		wav("Band/Live/C.wav", 1);
		scan();
		MainActivity main = start(MainActivity.class, new Intent());

		// a song's menu adds it to a new playlist
		AbsListView songs = list(main);
		// Builds row 0's view through the adapter to reach its menu button; row 0 is song A, as
		// the assertion after the pick shows.
		songs.getAdapter().getView(0, null, songs).findViewById(R.id.menuButton).performClick();
		MenuMusicActivity menu = (MenuMusicActivity) follow(main);
		menu.findViewById(R.id.addToFavorite).performClick();
		newPlaylistAndPick(follow(menu), "Road");
		assertEquals("Road", playlistOf("A"));

		// a batch of songs goes into it too
		songs.getOnItemLongClickListener().onItemLongClick(songs, songs.getChildAt(1), 1, 0);
		// After the long press, the taps on rows 1 and 2 select B and C, the two songs checked
		// below.
		songs.performItemClick(songs.getChildAt(1), 1, 0);
		songs.performItemClick(songs.getChildAt(2), 2, 0);
		page(main).getView().findViewById(R.id.menuLike).performClick();
		Activity batch = follow(main);
		ListView playlists = (ListView) batch.findViewById(R.id.grid);
		// Road is the only playlist so far, so the chooser shows a single row and row 0 is Road.
		waitFor(() -> playlists.getCount() == 1);
		playlists.performItemClick(playlists, 0, 0);
		waitFor(() -> "Road".equals(playlistOf("C")));
		assertEquals("Road", playlistOf("B"));

		// the favourites page lists the playlist's songs; a batch of them moves to a new playlist
		openPage(main, R.id.menuFavorite);
		// The favourites page must list all three songs of Road before rows can be selected.
		waitFor(() -> titles(main).size() == 3);
		AbsListView favourites = list(main);
		favourites.getOnItemLongClickListener().onItemLongClick(favourites, favourites.getChildAt(1), 1, 0);
		favourites.performItemClick(favourites.getChildAt(1), 1, 0);
		favourites.performItemClick(favourites.getChildAt(2), 2, 0);
		page(main).getView().findViewById(R.id.menuMoveToPlaylist).performClick();
		// Moving goes through the same chooser flow, so B and C leave Road for the new playlist
		// Gym.
		newPlaylistAndPick(follow(main), "Gym");
		assertEquals("Gym", playlistOf("B"));
		assertEquals("Gym", playlistOf("C"));

		// a favourite moves to another, new playlist, and one is removed
		MenuMusicActivity fav = menu("A", "Road");
		fav.findViewById(R.id.moveFavorite).performClick();
		newPlaylistAndPick(follow(fav), "Top");
		assertEquals("Top", playlistOf("A"));
		menu("B", "Gym").findViewById(R.id.removeFavorite).performClick();
		// Removing deletes the favourite row itself, so playlistOf returns null rather than an
		// empty name.
		waitFor(() -> playlistOf("B") == null);

		// a playlist is renamed, then deleted with its items
		ActionFavoriteActivity action = start(ActionFavoriteActivity.class, new Intent()
				.putExtra("EXTRA_PLAYLIST_NAME", "Gym").putExtra("EXTRA_TYPE", "MUSIC"));
		action.findViewById(R.id.rename).performClick();
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.titleEdit)).setText("Run");
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// C is the only song left in Gym, so the rename shows through C's favourite row.
		waitFor(() -> "Run".equals(playlistOf("C")));

		// A fresh action screen is opened under the new name, Run.
		action = start(ActionFavoriteActivity.class, new Intent()
				.putExtra("EXTRA_PLAYLIST_NAME", "Run").putExtra("EXTRA_TYPE", "MUSIC"));
		action.findViewById(R.id.delete).performClick();
		AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
		((CheckBox) delete.findViewById(R.id.checkboxIsRemoveItems)).setChecked(true);
		// With the checkbox ticked, the items go with the playlist, so C's favourite row
		// disappears; JoinsTest covers the unticked case, where the row stays with an empty name.
		delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> playlistOf("C") == null);
		// A, in Top, is untouched by the deletion of Run.
		assertEquals("Top", playlistOf("A"));
	}
}
