// Stand-in for Android's media store (authority "media") under Robolectric, whose own fake returns
// every file under every media URI and deletes or updates nothing by selection. One SQLite table of
// files with the MediaStore columns the app reads; registered with
// Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

	public static final int MEDIA_TYPE_IMAGE = 1, MEDIA_TYPE_AUDIO = 2, MEDIA_TYPE_VIDEO = 3;
	private static final Uri CHANGES = Uri.parse("content://media/external");
	private SQLiteDatabase mDb;

	@Override
	public boolean onCreate() {
		mDb = SQLiteDatabase.create(null);
		mDb.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
				+ " _size INTEGER, mime_type TEXT, title TEXT, artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER,"
				+ " duration INTEGER, year INTEGER, date_added INTEGER, date_modified INTEGER, is_music INTEGER DEFAULT 0,"
				+ " is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0, is_podcast INTEGER DEFAULT 0,"
				+ " is_notification INTEGER DEFAULT 0, bucket_id INTEGER, bucket_display_name TEXT, width INTEGER,"
				+ " height INTEGER, media_type INTEGER DEFAULT 0, genre TEXT)");
		return true;
	}

	/**
	 * The rows a URI sees: its media type, and its row where it ends with an id
	 */
	private static String scope(Uri uri) {
		List<String> seg = uri.getPathSegments();
		int type = mediaType(uri);
		String where = type != 0 ? "media_type = " + type : "1";
		String last = seg.get(seg.size() - 1);
		return TextUtils.isDigitsOnly(last) ? where + " AND _id = " + last : where;
	}

	/**
	 * The media type of a URI's files, 0 for external/file
	 */
	private static int mediaType(Uri uri) {
		String type = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
		return "audio".equals(type) ? MEDIA_TYPE_AUDIO : "video".equals(type) ? MEDIA_TYPE_VIDEO
				: "images".equals(type) ? MEDIA_TYPE_IMAGE : 0;
	}

	private static String where(Uri uri, String selection) {
		return "(" + scope(uri) + ")" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> seg = uri.getPathSegments();
		Cursor c;
		if ("genres".equals(seg.get(seg.size() - 1))) {
			c = mDb.rawQuery("SELECT _id, genre AS name FROM files WHERE _id = ? AND genre IS NOT NULL",
					new String[] { seg.get(seg.size() - 2) });
		} else {
			c = mDb.rawQuery("SELECT " + (projection == null ? "*" : TextUtils.join(", ", projection)) + " FROM files WHERE "
					+ where(uri, selection) + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder), selectionArgs);
		}
		c.setNotificationUri(getContext().getContentResolver(), CHANGES);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues v = new ContentValues(values);
		if (mediaType(uri) != 0 || !v.containsKey("media_type")) {
			v.put("media_type", mediaType(uri));
		}
		for (String column : new String[] { "album", "artist" }) {
			if (v.getAsString(column) != null) {
				v.put(column + "_id", idFor(column, v.getAsString(column)));
			}
		}
		long id = mDb.insert("files", null, v);
		getContext().getContentResolver().notifyChange(CHANGES, null);
		return ContentUris.withAppendedId(uri, id);
	}

	/**
	 * The id that other rows with this album or artist name carry, or a new one
	 */
	private long idFor(String column, String name) {
		Cursor c = mDb.rawQuery("SELECT " + column + "_id FROM files WHERE " + column + " = ? UNION ALL SELECT IFNULL(MAX("
				+ column + "_id), 0) + 1 FROM files", new String[] { name });
		try {
			c.moveToFirst();
			return c.getLong(0);
		} finally {
			c.close();
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mDb.update("files", values, where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(CHANGES, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mDb.delete("files", where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(CHANGES, null);
		return count;
	}

	/**
	 * Album art: no album stored here has any
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		throw new FileNotFoundException("No album art for " + uri);
	}

	@Override
	public String getType(Uri uri) {
		// Null for every URI in this stub; the real media store names a MIME type for its media
		// URIs.
		return null;
	}
}
