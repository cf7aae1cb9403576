/*
 * Shared table of request codes, string keys, action names, MIME types and a page enum, so that
 * every class that sends or reads one of these values matches on the same text.
 */
package com.lorretor.model;

public class Constant {

    /**
     * Request codes are spaced by ten and must stay distinct from each other, so that a returned
     * result can be matched to the request that started it.
     */
    public static final int REQUEST_SEARCH = 10;
    public static final int REQUEST_VOICE_SEARCH = 20;
    public static final int REQUEST_ACTION_FAVORITE = 30;
    public static final int REQUEST_MOVE_TO_PLAYLIST = 40;

    /**
     * Most keys below use their own constant name as their value, so the text written and the text
     * read back only match while both sides use the constant.
     */
    public static final String SEARCH_TYPE = "search_type";

    public static final String EXTRA_POSITION = "EXTRA_POSITION";
    public static final String EXTRA_TRACK = "EXTRA_TRACK";
    public static final String EXTRA_QUERY = "EXTRA_QUERY ";
    public static final String EXTRA_MUSIC_TYPE = "EXTRA_MUSIC_TYPE";
    public static final String EXTRA_PLAYLIST_NAME = "EXTRA_PLAYLIST_NAME";

    /**
     * These two and ACTION_UPDATE_AFTER_SCAN have no package prefix, unlike ACTION_SWITCH_TABS and
     * the folder actions, so any comparison must use the exact value shown.
     */
    public static final String ACTION_UPDATE_PLAYER_BAR = "ACTION_UPDATE_PLAYER_BAR";

    public static final String ACTION_UPDATE_PLAYING_ROW = "ACTION_UPDATE_PLAYING_ROW";
    public static final String EXTRA_ALBUM_TITLE = "EXTRA_ALBUM_TITLE";
    public static final String EXTRA_ARTIST_NAME = "EXTRA_ARTIST_NAME";
    public static final String EXTRA_IS_FAVORITE = "EXTRA_IS_FAVORITE";
    public static final String EXTRA_GENRE_ID = "EXTRA_GENRE_ID";
    public static final String EXTRA_TRACK_IMAGE = "EXTRA_TRACK_IMAGE";

    /**
     * The folder and tab actions carry a "com.lorretor." prefix, which keeps them apart from the
     * bare update actions defined nearby.
     */
    public static final String ACTION_SWITCH_TABS = "com.lorretor.ACTION_SWITCH_TABS";
    public static final String ACTION_UPDATE_FOLDERS = "com.lorretor.ACTION_UPDATE_FOLDERS";
    public static final String ACTION_BASE_FOLDERS = "com.lorretor.ACTION_BASE_FOLDERS";
    public static final String ACTION_MAIN_FOLDERS = "com.lorretor.ACTION_MAIN_FOLDERS";
    public static final String ACTION_UPDATE_AFTER_SCAN = "ACTION_UPDATE_AFTER_SCAN";


    /******** player-action *********/

    public static final String EXTRA_ACTION = "com.lorretor.EXTRA_ACTION";
    /**
     * Player commands share the "com.lorretor.player." prefix, and each one ends in a different
     * suffix so that no two commands compare equal.
     */
    public static final String ACTION_TOGGLE_PLAYBACK = "com.lorretor.player.toggle_play";
    public static final String ACTION_PLAY = "com.lorretor.player.play";
    public static final String ACTION_PAUSE = "com.lorretor.player.pause";
    public static final String ACTION_SKIP_TO = "com.lorretor.player.skip_to";
    public static final String ACTION_REPEAT = "com.lorretor.player.repeat";
    public static final String ACTION_SHUFFLE = "com.lorretor.player.shuffle";
    public static final String ACTION_NEXT = "com.lorretor.player.next";
    public static final String ACTION_PREV = "com.lorretor.player.prev";
    public static final String ACTION_STOP = "com.lorretor.player.stop";
    /**
     * These two end in upper-case suffixes while the commands above use lower case, so a
     * case-sensitive comparison needs the exact spelling.
     */
    public static final String ACTION_NEXT_SONG_AUTOPLAY = "com.lorretor.player.NEXT_SONG_AUTOPLAY";
    public static final String ACTION_CLOSE_NOTIFICATION = "com.lorretor.player.CLOSE_NOTIFICATION";
    /**
     * Name, size and percent keys share the "com.lorretor." prefix with EXTRA_ACTION, not the
     * player prefix.
     */
    public static final String EXTRA_NAME = "com.lorretor.EXTRA_NAME";
    public static final String EXTRA_SIZE = "com.lorretor.EXTRA_SIZE";
    public static final String EXTRA_PERCENT = "com.lorretor.EXTRA_PERCENT";
    /**
     * These update actions have no prefix, like ACTION_UPDATE_PLAYER_BAR, and their values equal
     * their constant names.
     */
    public static final String ACTION_UPDATE_MAIN_FOLDERS = "ACTION_UPDATE_MAIN_FOLDERS";
    public static final String ACTION_UPDATE_MAIN_FAVORITE = "ACTION_UPDATE_MAIN_FAVORITE";
    public static final String ACTION_UPDATE_MAIN_GENRES = "ACTION_UPDATE_MAIN_GENRES";

    /*******Books******/

    public static final String EXTRA_BOOKS_LIST = "EXTRA_BOOKS_LIST";
    /*******Photos*******/
    public static final String EXTRA_PHOTOS = "EXTRA_PHOTOS";
    public static final String EXTRA_INDEX = "EXTRA_INDEX";

    /******Config*******/
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_PARAM = "EXTRA_PARAM";
    public static final String EXTRA_IS_FILES = "EXTRA_IS_FILES";

    /**
     * Spinner keys, one per setting, each with a distinct value, so every setting reads back only
     * the value stored under its own key.
     */
    public static final String SPINNER_POSITION_FOLDERS = "SPINNER_POSITION_FOLDERS";
    public static final String SPINNER_POSITION_TYPE = "SPINNER_POSITION_TYPE";
    /**
     * TYPE_FOLDERS_INT and TYPE_FOLDER_INT differ by a single letter but are separate keys, so
     * merging them would make two settings overwrite each other.
     */
    public static final String SPINNER_POSITION_TYPE_FOLDERS_INT = "SPINNER_POSITION_TYPE_FOLDERS_INT";
    public static final String SPINNER_POSITION_TYPE_FOLDER_INT = "SPINNER_POSITION_TYPE_FOLDER_INT";
    public static final String SPINNER_POSITION_TYPE_IMAGE_INT = "SPINNER_POSITION_TYPE_IMAGE_INT";
    public static final String SPINNER_POSITION_TYPE_VIDEO_INT = "SPINNER_POSITION_TYPE_VIDEO_INT";
    public static final String SPINNER_POSITION_TYPE_FILES_INT = "SPINNER_POSITION_TYPE_FILES_INT";
    /**
     * The _STRING keys pair with the _INT keys above for folder, image, video and files, giving
     * each type two separate stored entries.
     */
    public static final String SPINNER_POSITION_TYPE_FOLDER_STRING = "SPINNER_POSITION_TYPE_FOLDER_STRING";
    public static final String SPINNER_POSITION_TYPE_IMAGE_STRING = "SPINNER_POSITION_TYPE_IMAGE_STRING";
    public static final String SPINNER_POSITION_TYPE_VIDEO_STRING = "SPINNER_POSITION_TYPE_VIDEO_STRING";
    public static final String SPINNER_POSITION_TYPE_FILES_STRING = "SPINNER_POSITION_TYPE_FILES_STRING";
    public static final String SPINNER_POSITION_BOOK = "SPINNER_POSITION_BOOK";
    public static final String SPINNER_POSITION_FAVORITE = "SPINNER_POSITION_FAVORITE";
    public static final String SPINNER_POSITION_TYPE_FAVORITE_INT = "SPINNER_POSITION_TYPE_FAVORITE_INT";
    public static final String SPINNER_POSITION_WEB_SEARCH = "SPINNER_POSITION_WEB_SEARCH";
    public static final String SPINNER_POSITION_WEB_SEARCH_TIME = "SPINNER_POSITION_WEB_SEARCH_TIME";
    public static final String SPINNER_POSITION_SEARCH = "SPINNER_POSITION_SEARCH";
    public static final String SPINNER_POSITION_TYPE_VIDEO = "SPINNER_POSITION_TYPE_VIDEO";
    public static final String SPINNER_POSITION_TYPE_MUSIC = "SPINNER_POSITION_TYPE_MUSIC";
    /**
     * The checkbox and max-result keys follow the same rule, with each value equal to its constant
     * name.
     */
    public static final String CHECKBOX_FILENAME = "CHECKBOX_FILENAME";
    public static final String SPINNER_MAX_RESULT = "SPINNER_MAX_RESULT";
    /******Search*******/
    //search last query
    public static final String SEARCH_LAST_QUERY = "SEARCH_LAST_QUERY";

    /*******Video*********/
    public static final String EXTRA_VIDEOS = "EXTRA_VIDEOS";

    /*****Gif********/
    public static final String EXTRA_GIF_TITLE = "EXTRA_GIF_TITLE";
    /**
     * GIF keys keep the HEIGTH spelling in both name and value, so code reading them must use the
     * same spelling.
     */
    public static final String EXTRA_GIF_PATH = "EXTRA_GIF_PATH";
    public static final String EXTRA_GIF_WIDTH = "EXTRA_GIF_WIDTH";
    public static final String EXTRA_GIF_HEIGTH = "EXTRA_GIF_HEIGTH";
    public static final String EXTRA_GIF_IS_RESIZE = "EXTRA_GIF_IS_RESIZE";
    /**
     * PREF_GIF_WIDTH and PREF_GIF_HEIGTH are distinct from EXTRA_GIF_WIDTH and EXTRA_GIF_HEIGTH,
     * so the two pairs are stored and read independently.
     */
    public static final String PREF_GIF_WIDTH = "PREF_GIF_WIDTH";
    public static final String PREF_GIF_HEIGTH = "PREF_GIF_HEIGTH";
    public static final String EXTRA_GIF_LIST_FRAMES = "EXTRA_GIF_LIST_FRAMES";
    public static final String EXTRA_GIF_TOTAL_FRAMES = "EXTRA_GIF_TOTAL_FRAMES";

    /**************Playlist*****************/
    public static final String EXTRA_PLAYLIST = "EXTRA_PLAYLIST";
    public static final String EXTRA_PLAYLIST_ID = "EXTRA_PLAYLIST_ID";
    /*************************For GENRE***/
    public static final String EXTRA_GENRE = "EXTRA_GENRE";

    /*******Photos*******/
    public static final String EXTRA_PHOTOS_ID = "EXTRA_PHOTOS_ID";
    /*************************For ARTIST/albums***/
    public static final String EXTRA_ARTIST_ID = "EXTRA_ARTIST_ID";
    /************Base/back navigation***********/
    public static final String EXTRA_PAGE = "EXTRA_PAGE";
    public static final String SELECTED_PAGE = "SELECTED_PAGE";

    /**
     * Page identifiers for navigation, passed using the EXTRA_PAGE and SELECTED_PAGE keys above;
     * reordering the constants changes their ordinals.
     */
    public enum Pages{MEDIA_ARTIST, MEDIA_ALBUM, MEDIA_GENRE,FAVORITE, FAVORITE_ALL, SEARCH_MEDIA, IMAGES_ALBUM, FOLDER_MUSIC, FOLDER_VIDEO,
        FOLDER_IMAGE,FOLDER_ALL}

    /**
     * Standard MIME type strings for PDF and plain text.
     */
    public static final String MIME_TYPE_PDF = "application/pdf";
    public static final String MIME_TYPE_TEXT = "text/plain";
    /**
     * This value is a human-readable name that contains a space, unlike the key constants above.
     */
    public static final String FOLDER_SHARED_ZIP = "Share Zip";
}
