/*
 * Builds media-store queries for galleries, genres and music tracks. Album lists come back from
 * AsyncTaskLoaders that count images or videos per bucket name and return a leading "all" entry
 * followed by the buckets sorted by name. Genre data is gathered per track: music IDs are read
 * first, then each ID's genre URI is queried. getGenresMap builds an ID-to-genre map, and
 * initGenreTracks turns matching rows into Track objects through initTrack. Each loader only
 * defines loadInBackground, so starting and delivering it is left to the caller's LoaderManager.
 */
package com.lorretor.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Audio.AudioColumns;
import android.text.TextUtils;
import android.util.Log;

import com.lorretor.R;
import com.lorretor.model.AlbumsModel;
import com.lorretor.model.MediaType;
import com.lorretor.model.Track;
import com.lorretor.util.MyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SqlLoader {
	protected static final String TAG = "SqlLoader";

	/**
	 * A private constructor keeps the class to its static factories.
	 */
	private SqlLoader() {}

	// ================================================================
	// =========================== INIT ALBUMS ===========================
	// ================================================================
	public static Loader<ArrayList<AlbumsModel>> initImagesAlbums(
			final Context ctx) {
		// The counting runs in loadInBackground, so the media-store scan stays off the main
		// thread.
		return new AsyncTaskLoader<ArrayList<AlbumsModel>>(ctx) {
			@Override
			public ArrayList<AlbumsModel> loadInBackground() {

				HashMap<String, Integer> count = new HashMap<String, Integer>();
				ArrayList<AlbumsModel> result = new ArrayList<AlbumsModel>();
				// ищем уникальные альбомы
				final String[] uiBindFrom = {
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
						MediaStore.Images.ImageColumns.DATA };
				Cursor cursor = ctx.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						uiBindFrom, null, null, null);

				// Rows are tallied by bucket name: buckets Camera, Screenshots, Camera give
				// {Camera=2, Screenshots=1}.
				if (cursor != null && cursor.moveToFirst()) {
					do {
						final String name = cursor.getString(cursor
								.getColumnIndex(uiBindFrom[0]));
						
						if (count.containsKey(name)) {
							count.put(name, count.get(name) + 1);
						}
						else {
							count.put(name, 1);
						}
					} while (cursor.moveToNext());
					cursor.close();
				}
				// создаем модель первым эллементом
				AlbumsModel one = new AlbumsModel();
				// The leading "all images" entry gets only a name, with no count set, and always
				// stays first because it is not sorted.
				one.name = ctx.getString(R.string.all_images);
				result.add(one);
				// а остальное добавляем отсортированным по алфавиту
				Set<Map.Entry<String, Integer>> entries = count.entrySet();
				ArrayList<AlbumsModel> result2 = new ArrayList<AlbumsModel>();
				for (Map.Entry<String, Integer> val : entries) {
					AlbumsModel am = new AlbumsModel();
					am.name = val.getKey();
					am.count = val.getValue();
					result2.add(am);
				}
				// Null bucket names are replaced with "" on the model itself, so they sort ahead
				// of every named bucket and show as empty afterwards.
				Collections.sort(result2, new Comparator<AlbumsModel>() {
					@Override
					public int compare(AlbumsModel one, AlbumsModel two) {
						if (one.name == null) {
							one.name = "";
						}
						if (two.name == null) {
							two.name = "";
						}
						return one.name.compareTo(two.name);
					}
				});
				// The result is the "all" entry followed by the sorted buckets, for example [all
				// images, Camera(2), Screenshots(1)].
				result.addAll(result2);
				return result;
			}
		};
	}

	/**
	 * Same counting and ordering as initImagesAlbums, over the video table and with the "all
	 * videos" label first.
	 */
	public static Loader<ArrayList<AlbumsModel>> initVideosAlbums(
			final Context ctx) {
		return new AsyncTaskLoader<ArrayList<AlbumsModel>>(ctx) {
			@Override
			public ArrayList<AlbumsModel> loadInBackground() {

				HashMap<String, Integer> count = new HashMap<String, Integer>();
				ArrayList<AlbumsModel> result = new ArrayList<AlbumsModel>();
				// ищем уникальные альбомы
				final String[] uiBindFrom = {
						MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
						MediaStore.Video.VideoColumns.DATA };
				Cursor cursor = ctx.getContentResolver().query(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						uiBindFrom, null, null, null);

				if (cursor != null && cursor.moveToFirst()) {
					do {
						final String name = cursor.getString(cursor
								.getColumnIndex(uiBindFrom[0]));
						
						if (count.containsKey(name)) {
							count.put(name, count.get(name) + 1);
						}
						else {
							count.put(name, 1);
						}
					} while (cursor.moveToNext());
					cursor.close();
				}
				// создаем модель первым эллементом
				AlbumsModel one = new AlbumsModel();
				one.name = ctx.getString(R.string.all_videos);
				result.add(one);
				// а остальное добавляем отсортированным по алфавиту
				Set<Map.Entry<String, Integer>> entries = count.entrySet();
				ArrayList<AlbumsModel> result2 = new ArrayList<AlbumsModel>();
				for (Map.Entry<String, Integer> val : entries) {
					AlbumsModel am = new AlbumsModel();
					am.name = val.getKey();
					am.count = val.getValue();
					result2.add(am);
				}
				Collections.sort(result2, new Comparator<AlbumsModel>() {
					@Override
					public int compare(AlbumsModel one, AlbumsModel two) {
						if (one.name == null) {
							one.name = "";
						}
						if (two.name == null) {
							two.name = "";
						}
						return one.name.compareTo(two.name);
					}
				});
				result.addAll(result2);
				return result;
			}
		};
	}

	// ================================================================
	// ======================== INIT SORTED FILES =====================
	// ================================================================
	public static HashMap<String, String> getGenresMap( 
			final Context ctx) {

		// --- проходим по таблице музыки,
		// определяем жанр каждого трека
		// запихиваем в HashMap<TRACK_ID, GENRE_NAME>

		HashMap<String, String> genresMap = new HashMap<String, String>();

		// Any failure ends the scan quietly and returns the entries collected so far, which may be
		// none.
		try {
			final String[] uiBindFrom = { BaseColumns._ID, Audio.Genres.NAME };
			final String selection = AudioColumns.IS_MUSIC + " != 0";

			// Only IDs of rows flagged as music are needed here; the genre comes from a separate
			// query per track.
			Cursor cursor = ctx.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { BaseColumns._ID }, selection,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					int musicId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(Audio.Media._ID)));
					// Each track has its own genres URI on the external volume, so a library of N
					// tracks costs N extra queries.
					Uri uri = MediaStore.Audio.Genres.getContentUriForAudioId("external", musicId);
					
					Cursor genresCursor = ctx.getContentResolver().query(uri, uiBindFrom, null, null, null);
					
					if (genresCursor != null && genresCursor.moveToFirst()) {
						// Only the first genre row is used when a track belongs to several genres.
						final int nameColumn = genresCursor.getColumnIndexOrThrow(Audio.Genres.NAME);
						String genre = genresCursor.getString(nameColumn);
						if (!TextUtils.isEmpty(genre)) {
							// Keys are the track ID as a string and values are trimmed names;
							// tracks with no name or an empty name get no entry.
							genresMap.put(String.valueOf(musicId), genre.trim());
						}
					}
					if (genresCursor != null) {
						genresCursor.close();
					}
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
			
		} catch (Exception e) {
		}
		return genresMap;
	}
	
	public static Loader<HashMap<String, String>> initGenresMap(final Context ctx) {
		// Wraps getGenresMap so the per-track scan runs on the loader's background thread.
		return new AsyncTaskLoader<HashMap<String, String>>(ctx) {
			@Override
			public HashMap<String, String> loadInBackground() {
				HashMap<String, String> genresMap = getGenresMap(ctx);
				return genresMap;
			}
		};
	}
	
	
	// ================================================================
	// =========================== INIT ALL TRACKS ====================
	// ================================================================
	public static Loader<ArrayList<Track>> initGenreTracks(
			final Context ctx, final String mGenre) {
		return new AsyncTaskLoader<ArrayList<Track>>(ctx) {
			@Override
			public ArrayList<Track> loadInBackground() {
				Log.i("|||", "initGenreTracks()");
				ArrayList<Track> list = new ArrayList<Track>();

				final String[] uiBindFrom = { BaseColumns._ID, Audio.Genres.NAME };
				final String selection = AudioColumns.IS_MUSIC + " != 0";

				// A null projection returns every column, which initTrack needs for title, path,
				// artist, album and duration.
				Cursor cursor = ctx.getContentResolver().query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection,
						null, null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						int musicId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(Audio.Media._ID)));
						Uri uri = MediaStore.Audio.Genres.getContentUriForAudioId("external", musicId);
						
						Cursor genresCursor = ctx.getContentResolver().query(uri, uiBindFrom, null, null, null);
						
						if (genresCursor != null && genresCursor.moveToFirst()) {
							final int nameColumn = genresCursor.getColumnIndexOrThrow(Audio.Genres.NAME);
							String genre = genresCursor.getString(nameColumn);

							// Both sides are trimmed, so " Rock" matches "Rock"; as in
							// getGenresMap, only the first genre row of each track counts.
							if (mGenre.trim().equals(genre.trim())) {
								Log.i("initGenreTracks", mGenre + " - " + genre);
								list.add(initTrack(cursor, genre));
							}


						}
						if (genresCursor != null) {
							genresCursor.close();
						}
					} while (cursor.moveToNext());
				}
				if (cursor != null) {
					cursor.close();
				}
				return list;
			}

		};
	}
	
	/**
	 * Copies the row the cursor is on into a Track; the caller keeps ownership of the cursor and
	 * moves it forward.
	 */
	private static Track initTrack(Cursor cursor, String genre) {
		Track track = new Track();
		String trackName = "";
		String trackPath = "";
		String trackId = "";
		String artistName = "";
		String albumId = "";
		String albumName = "";
		int duration;

		trackName = cursor.getString(cursor
				.getColumnIndex(Audio.Media.TITLE));
		trackPath = cursor.getString(cursor
				.getColumnIndex(Audio.Media.DATA));
		trackId = cursor.getString(cursor
				.getColumnIndex(Audio.Media._ID));
		artistName = cursor.getString(cursor
				.getColumnIndex(Audio.Media.ARTIST));
		albumId = cursor.getString(cursor
				.getColumnIndex(Audio.Media.ALBUM_ID));
		albumName = cursor.getString(cursor
				.getColumnIndex(Audio.Media.ALBUM));
		duration = cursor.getInt(cursor
				.getColumnIndex(Audio.Media.DURATION));
		// почему то длительность в милисекундных считается
		duration = duration / 1000;
		track.setId(trackId);
		track.setName(trackName);
		track.setArtistName(artistName);
		track.setAlbumName(albumName);
		track.setAlbumId(albumId);
		track.setStreamUrl(trackPath);
		track.setDuration(MyUtils.secondsToString(duration));
		// Tracks built here are always tagged as music by the MediaType name.
		track.setType(MediaType.MUSIC.name());
		return track;
	}

}
