/*
 * Exposes four SQLite tables (bookmarks, search entries, playlists and favorites) through content
 * URIs under one authority. A URI names either a whole table or, with a numeric last segment, a
 * single row. The static UriMatcher turns each URI into a code, and every operation switches on
 * that code to pick the table and, for single-row URIs, an extra id condition. Queries register
 * the request URI for notification, and insert, delete and update call notifyChange on it, so
 * loaders watching these URIs reload after writes. The nested helper creates the tables when the
 * database is first opened and again on upgrade.
 */
package com.lorretor.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class MyProvider extends ContentProvider {
    public static final String AUTHORITY = "com.lorretor.sql.my_provider";
    /**
     * The root URI is not registered with the matcher, unlike the table URIs below.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");

    /**
     * Autoincrement key of every table. Single-row URIs match on it everywhere except favorite
     * deletes and updates, which compare track_id instead.
     */
    private static final String _ID = "_id";

    private static final String TABLE_FAVORITE = "table_favorite";
    private static final String TABLE_PLAYLIST = "table_playlist";
    private static final String TABLE_SEARCH = "table_search";
    private static final String TABLE_BOOKMARK = "table_bookmark";

    /**
     * Grouping column when all favorites are queried, and the column compared with the URI's
     * number for single-favorite deletes and updates.
     */
    private static final String TRACK_ID = "track_id";

    private static final String PLAYLIST_ID = "playlist_id";

    public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_PLAYLIST);

    public static final Uri FAVORITE_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITE);

    public static final Uri SEARCH_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_SEARCH);

    /**
     * Appending a numeric id, for example BOOKMARK_URI followed by /5, gives the single-row form
     * that matches SINGLE_BOOKMARK.
     */
    public static final Uri BOOKMARK_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_BOOKMARK);

    /**
     * Odd codes name a whole table, and the even code that follows names one row of that same
     * table.
     */
    public static final int ALL_FAVORITE = 1;
    public static final int SINGLE_FAVORITE = 2;
    public static final int ALL_PLAYLIST = 3;
    public static final int SINGLE_PLAYLIST = 4;
    public static final int ALL_SEARCH = 5;
    public static final int SINGLE_SEARCH = 6;
    public static final int ALL_BOOKMARK = 7;
    public static final int SINGLE_BOOKMARK = 8;
    //sUriMatcher is used to separate requests from the correct table/tasks
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH); //default no match

    private static final String TAG = "AppProvider";

    /**
     * Set in onCreate, which the framework calls before any query, insert, delete or update. Every
     * operation opens its database through this helper.
     */
    private AppDB mDatabase;

    static {
        //Defining all patters for matches
        sUriMatcher.addURI(AUTHORITY, TABLE_FAVORITE, ALL_FAVORITE);
        // # matches only a numeric segment, so table_favorite/abc gives NO_MATCH, and every
        // operation throws IllegalArgumentException for it.
        sUriMatcher.addURI(AUTHORITY, TABLE_FAVORITE + "/#", SINGLE_FAVORITE);

        sUriMatcher.addURI(AUTHORITY, TABLE_PLAYLIST, ALL_PLAYLIST);
        sUriMatcher.addURI(AUTHORITY, TABLE_PLAYLIST + "/#", SINGLE_PLAYLIST);

        sUriMatcher.addURI(AUTHORITY, TABLE_SEARCH, ALL_SEARCH);
        sUriMatcher.addURI(AUTHORITY, TABLE_SEARCH + "/#", SINGLE_SEARCH);

        sUriMatcher.addURI(AUTHORITY, TABLE_BOOKMARK, ALL_BOOKMARK);
        sUriMatcher.addURI(AUTHORITY, TABLE_BOOKMARK + "/#", SINGLE_BOOKMARK);
    }

    @Override
    public boolean onCreate() {
        Log.d(TAG, "on create DB");
        // Constructing the helper does not open or create the database file. That happens on the
        // first getReadableDatabase or getWritableDatabase call.
        mDatabase = new AppDB(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor cursor;
        // Stays null for every URI except the all-favorites one.
        String groupBy = null;

        // Constructs a new query builder and sets its table name
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // Left as favorites for both favorite codes; the other cases replace it.
        String table = TABLE_FAVORITE;

        switch (sUriMatcher.match(uri)) {
            case ALL_FAVORITE:
                // Rows that share a track_id collapse into one result row. A track saved under
                // several types therefore appears once, with SQLite choosing which row's values
                // are shown.
                groupBy = TRACK_ID;
                break;

            case SINGLE_FAVORITE:
                String id_favorite = uri.getLastPathSegment();
                // The numeric last segment is added through appendWhere, and the query builder
                // ANDs it with the caller's selection. For example, table_favorite/12 with
                // selection "type = ?" gives roughly (_id =12) AND (type = ?).
                queryBuilder.appendWhere(_ID + " =" + id_favorite);
                break;

            case ALL_PLAYLIST:
                table = TABLE_PLAYLIST;
                break;

            case SINGLE_PLAYLIST:
                table = TABLE_PLAYLIST;
                String id_playlist = uri.getLastPathSegment();
                queryBuilder.appendWhere(_ID + " =" + id_playlist);
                break;

            case ALL_SEARCH:
                table = TABLE_SEARCH;
                break;

            case SINGLE_SEARCH:
                table = TABLE_SEARCH;
                String id_search = uri.getLastPathSegment();
                queryBuilder.appendWhere(_ID + " =" + id_search);
                break;

            case ALL_BOOKMARK:
                table = TABLE_BOOKMARK;
                break;

            case SINGLE_BOOKMARK:
                table = TABLE_BOOKMARK;
                String id = uri.getLastPathSegment();
                queryBuilder.appendWhere(_ID + " =" + id);
                break;

            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }

        queryBuilder.setTables(table);
        //Get a readable database
        SQLiteDatabase db = mDatabase.getReadableDatabase();
        // A null projection returns all columns, and having is always null. The setNotificationUri
        // call that follows ties the cursor to the request URI, so a later notifyChange on that
        // URI from insert, delete or update makes observing loaders reload.
        cursor = queryBuilder.query(db, projection, selection, selectionArgs, groupBy, null, sortOrder);
        //Make sure that potentional listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Whole-table codes map to the cursor.dir MIME prefix and single-row codes to cursor.item.
        // Unmatched URIs throw instead of returning null.
        switch (sUriMatcher.match(uri)) {
            case ALL_PLAYLIST:
                return "vnd.android.cursor.dir/vnd.endcodedev.all_playlist";
            case SINGLE_PLAYLIST:
                return "vnd.android.cursor.item/vnd.endcodedev.single_playlist";
            case ALL_FAVORITE:
                return "vnd.android.cursor.dir/vnd.endcodedev.all_favorite";
            case SINGLE_FAVORITE:
                return "vnd.android.cursor.item/vnd.endcodedev.single_favorite";
            case ALL_SEARCH:
                return "vnd.android.cursor.dir/vnd.endcodedev.all_search";
            case SINGLE_SEARCH:
                return "vnd.android.cursor.item/vnd.endcodedev.single_search";
            case ALL_BOOKMARK:
                return "vnd.android.cursor.dir/vnd.endcodedev.all_bookmark";
            case SINGLE_BOOKMARK:
                return "vnd.android.cursor.item/vnd.endcodedev.single_bookmark";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri resUri = null;
        String table;

        // Null values are rejected before any database work is done.
        if (values == null)
            throw new NullPointerException();

        SQLiteDatabase db = mDatabase.getWritableDatabase();

        switch (sUriMatcher.match(uri)) {
            case ALL_FAVORITE:
                table = TABLE_FAVORITE;
                break;

            // A single-row URI inserts into the same table, and its number plays no part in the
            // insert. The new row receives its own autoincrement key.
            case SINGLE_FAVORITE:
                table = TABLE_FAVORITE;
                break;

            case ALL_PLAYLIST:
                table = TABLE_PLAYLIST;
                break;

            case SINGLE_PLAYLIST:
                table = TABLE_PLAYLIST;
                break;

            case ALL_SEARCH:
                table = TABLE_SEARCH;
                break;

            case SINGLE_SEARCH:
                table = TABLE_SEARCH;
                break;

            case ALL_BOOKMARK:
                table = TABLE_BOOKMARK;
                break;

            case SINGLE_BOOKMARK:
                table = TABLE_BOOKMARK;
                break;

            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }

        // db.insert returns -1 on failure. One example is a duplicate title, playlist_name, or
        // track_id and type pair that breaks a UNIQUE constraint.
        long rowID = db.insert(table, null, values);

        if (rowID > 0) {
            // The new key is appended to the request URI: table_bookmark with row 7 gives
            // table_bookmark/7, while table_bookmark/3 would give table_bookmark/3/7.
            resUri = ContentUris.withAppendedId(uri, rowID);
            // Only a successful insert notifies observers; on failure null is returned and nothing
            // is notified.
            getContext().getContentResolver().notifyChange(uri, null);
            Log.d(TAG, "INSERTED");
        } else {
            Log.d(TAG, "NOT INSERTED");
        }
        return resUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table;
        // table_search has no case here or in update, so deleting or updating search rows throws
        // IllegalArgumentException.
        switch (sUriMatcher.match(uri)) {
            case ALL_FAVORITE:
                table = TABLE_FAVORITE;
                break;

            case SINGLE_FAVORITE:
                table = TABLE_FAVORITE;
                String id_favorite = uri.getLastPathSegment();
                // Here the URI's number is compared with track_id, not with _id as in query. It is
                // ANDed onto any caller selection: "type = ?" with table_favorite/42 becomes "type
                // = ? AND track_id = 42".
                if (TextUtils.isEmpty(selection))
                    selection = TRACK_ID + " = " + id_favorite;
                else
                    selection += " AND " + TRACK_ID + " = " + id_favorite;
                break;

            case ALL_PLAYLIST:
                table = TABLE_PLAYLIST;
                break;

            case SINGLE_PLAYLIST:
                table = TABLE_PLAYLIST;
                String id_playlist = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = _ID + " = " + id_playlist;
                } else
                    selection += " AND " + _ID + " = " + id_playlist;
                break;

            // With a null or empty selection, a whole-table URI deletes every row of that table.
            case ALL_BOOKMARK:
                table = TABLE_BOOKMARK;
                break;

            case SINGLE_BOOKMARK:
                table = TABLE_BOOKMARK;
                String id_bookmark = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = _ID + " = " + id_bookmark;
                } else
                    selection += " AND " + _ID + " = " + id_bookmark;
                break;

            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        int cnt = db.delete(table, selection, selectionArgs);

        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);

        return cnt;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table;
        switch (sUriMatcher.match(uri)) {
            case ALL_FAVORITE:
                table = TABLE_FAVORITE;
                break;

            case SINGLE_FAVORITE:
                table = TABLE_FAVORITE;
                String id_favorite = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    // As in delete, a single-favorite update matches track_id, so it changes every
                    // type saved for that track unless the selection narrows it.
                    selection = TRACK_ID + " = " + id_favorite;
                } else {
                    selection += " AND " + TRACK_ID + " = " + id_favorite;
                }
                break;

            case ALL_PLAYLIST:
                table = TABLE_PLAYLIST;
                break;

            case SINGLE_PLAYLIST:
                table = TABLE_PLAYLIST;
                String id_playlist = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = _ID + " = " + id_playlist;
                } else {
                    selection += " AND " + _ID + " = " + id_playlist;
                }
                break;

            // A whole-table URI with a null selection updates every row of the table.
            case ALL_BOOKMARK:
                table = TABLE_BOOKMARK;
                break;

            case SINGLE_BOOKMARK:
                table = TABLE_BOOKMARK;
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = _ID + " = " + id;
                } else {
                    selection += " AND " + _ID + " = " + id;
                }
                break;

            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        int cnt = db.update(table, values, selection, selectionArgs);
        //cnt - how many rows has been changed
        getContext().getContentResolver().notifyChange(uri, null);
        return cnt;
    }

    //database model
    private static class AppDB extends SQLiteOpenHelper {
        public static final String DATABASE_NAME = "my_media_files";
        /**
         * Raising this number makes the next open run onUpgrade on existing database files.
         */
        public static final int DATABASE_VERSION = 2;

        public AppDB(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The bookmark fragments read the id, name, type and other columns; the list adapters
            // need the _id key as well.
            final String CREATE_BOOKMARK_TABLE =
                    "CREATE TABLE IF NOT EXISTS " + TABLE_BOOKMARK + " ( " +
                            _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "id INTEGER VARCHAR, "
                            + "name VARCHAR, "
                            + "desc VARCHAR, "
                            + "other VARCHAR, "
                            + "type name "
                            + ");";

            // Each search title can be stored only once; a repeated insert fails and the provider
            // returns null.
            final String CREATE_SEARCH_TABLE =
                    "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH + " ( " +
                            _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "title VARCHAR UNIQUE"
                            + ");";

            // Each playlist name can be stored only once.
            final String CREATE_PLAYLIST_TABLE =
                    "CREATE TABLE IF NOT EXISTS " + TABLE_PLAYLIST + " ( " +
                            _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "playlist_name VARCHAR UNIQUE"
                            + ");";

            // The same track can be a favorite once per type, and date_added is filled in
            // automatically when a row is inserted.
            final String CREATE_FAVORITE_TABLE =
                    "CREATE TABLE IF NOT EXISTS " + TABLE_FAVORITE + " ( " +
                            _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "playlist_name VARCHAR, "
                            + "other VARCHAR, "
                            + "type VARCHAR, "
                            + "track_id VARCHAR, "
                            + "date_added DATETIME DEFAULT CURRENT_TIMESTAMP,"
                            + "UNIQUE (track_id,type)"
                            + ");";
            // No table references another, so the order of creation does not matter.
            db.execSQL(CREATE_BOOKMARK_TABLE);
            db.execSQL(CREATE_SEARCH_TABLE);
            db.execSQL(CREATE_PLAYLIST_TABLE);
            db.execSQL(CREATE_FAVORITE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            Log.i(TAG, "on upgrade table");
            // Every statement uses IF NOT EXISTS, so an upgrade only adds tables missing from the
            // old file. Existing tables keep their old columns and rows.
            onCreate(sqLiteDatabase);
        }
    }
}
