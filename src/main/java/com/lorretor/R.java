package com.lorretor;

public final class R {

    public static final class anim {
        public static final int fade_in = 0x7f040000;
        public static final int fade_out = 0x7f040001;
    }

    public static final class array {
        public static final int entries_layout =
                0x7f0a0000;
        public static final int entries_media_sort_folder =
                0x7f0a0001;
        public static final int entries_media_sort_image =
                0x7f0a0002;
        public static final int entries_media_sort_music =
                0x7f0a0003;
        public static final int entries_media_sort_video =
                0x7f0a0004;
        public static final int entry_layout =
                0x7f0a0005;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0c0000;
    }

    public static final class xml {
        public static final int player_widget = 0x7f060000;
        public static final int player_widget_new = 0x7f060001;
        public static final int settings = 0x7f060002;
    }

    public static final class drawable {
        public static final int blue_scrubber_control_disabled_holo =
                0x7f020000;
        public static final int blue_scrubber_control_focused_holo =
                0x7f020001;
        public static final int blue_scrubber_control_normal_holo =
                0x7f020002;
        public static final int blue_scrubber_control_pressed_holo =
                0x7f020003;
        public static final int blue_scrubber_control_selector_holo_light =
                0x7f020004;
        public static final int blue_scrubber_primary_holo =
                0x7f020005;
        public static final int blue_scrubber_progress_horizontal_holo_light =
                0x7f020006;
        public static final int blue_scrubber_secondary_holo =
                0x7f020007;
        public static final int blue_scrubber_track_holo_light =
                0x7f020008;
        public static final int circle_menu = 0x7f020009;
        public static final int circle_opacity = 0x7f02000a;
        public static final int circle_opacity_black =
                0x7f02000b;
        public static final int circle_opacity_gray = 0x7f02000c;
        public static final int common_full_open_on_phone =
                0x7f02000d;
        public static final int common_google_signin_btn_icon_dark =
                0x7f02000e;
        public static final int common_google_signin_btn_icon_dark_disabled =
                0x7f02000f;
        public static final int common_google_signin_btn_icon_dark_focused =
                0x7f020010;
        public static final int common_google_signin_btn_icon_dark_normal =
                0x7f020011;
        public static final int common_google_signin_btn_icon_dark_pressed =
                0x7f020012;
        public static final int common_google_signin_btn_icon_light =
                0x7f020013;
        public static final int common_google_signin_btn_icon_light_disabled =
                0x7f020014;
        public static final int common_google_signin_btn_icon_light_focused =
                0x7f020015;
        public static final int common_google_signin_btn_icon_light_normal =
                0x7f020016;
        public static final int common_google_signin_btn_icon_light_pressed =
                0x7f020017;
        public static final int common_google_signin_btn_text_dark =
                0x7f020018;
        public static final int common_google_signin_btn_text_dark_disabled =
                0x7f020019;
        public static final int common_google_signin_btn_text_dark_focused =
                0x7f02001a;
        public static final int common_google_signin_btn_text_dark_normal =
                0x7f02001b;
        public static final int common_google_signin_btn_text_dark_pressed =
                0x7f02001c;
        public static final int common_google_signin_btn_text_light =
                0x7f02001d;
        public static final int common_google_signin_btn_text_light_disabled =
                0x7f02001e;
        public static final int common_google_signin_btn_text_light_focused =
                0x7f02001f;
        public static final int common_google_signin_btn_text_light_normal =
                0x7f020020;
        public static final int common_google_signin_btn_text_light_pressed =
                0x7f020021;
        public static final int common_ic_googleplayservices =
                0x7f020022;
        public static final int common_plus_signin_btn_icon_dark =
                0x7f020023;
        public static final int common_plus_signin_btn_icon_dark_disabled =
                0x7f020024;
        public static final int common_plus_signin_btn_icon_dark_focused =
                0x7f020025;
        public static final int common_plus_signin_btn_icon_dark_normal =
                0x7f020026;
        public static final int common_plus_signin_btn_icon_dark_pressed =
                0x7f020027;
        public static final int common_plus_signin_btn_icon_light =
                0x7f020028;
        public static final int common_plus_signin_btn_icon_light_disabled =
                0x7f020029;
        public static final int common_plus_signin_btn_icon_light_focused =
                0x7f02002a;
        public static final int common_plus_signin_btn_icon_light_normal =
                0x7f02002b;
        public static final int common_plus_signin_btn_icon_light_pressed =
                0x7f02002c;
        public static final int common_plus_signin_btn_text_dark =
                0x7f02002d;
        public static final int common_plus_signin_btn_text_dark_disabled =
                0x7f02002e;
        public static final int common_plus_signin_btn_text_dark_focused =
                0x7f02002f;
        public static final int common_plus_signin_btn_text_dark_normal =
                0x7f020030;
        public static final int common_plus_signin_btn_text_dark_pressed =
                0x7f020031;
        public static final int common_plus_signin_btn_text_light =
                0x7f020032;
        public static final int common_plus_signin_btn_text_light_disabled =
                0x7f020033;
        public static final int common_plus_signin_btn_text_light_focused =
                0x7f020034;
        public static final int common_plus_signin_btn_text_light_normal =
                0x7f020035;
        public static final int common_plus_signin_btn_text_light_pressed =
                0x7f020036;
        public static final int drop_shadow_bottom = 0x7f020037;
        public static final int drop_shadow_image = 0x7f020038;
        public static final int drop_shadow_image_reverse =
                0x7f020039;
        public static final int drop_shadow_main = 0x7f02003a;
        public static final int drop_shadow_player_bar =
                0x7f02003b;
        public static final int drop_shadow_row = 0x7f02003c;
        public static final int drop_shadow_top = 0x7f02003d;
        public static final int drop_shadow_view = 0x7f02003e;
        public static final int ic_alarm = 0x7f02003f;
        public static final int ic_album = 0x7f020040;
        public static final int ic_archive = 0x7f020041;
        public static final int ic_artist = 0x7f020042;
        public static final int ic_back = 0x7f020043;
        public static final int ic_bookmark = 0x7f020044;
        public static final int ic_camera = 0x7f020045;
        public static final int ic_checked = 0x7f020046;
        public static final int ic_close = 0x7f020047;
        public static final int ic_close_bar = 0x7f020048;
        public static final int ic_close_small = 0x7f020049;
        public static final int ic_copy_to_folder = 0x7f02004a;
        public static final int ic_drawer = 0x7f02004b;
        public static final int ic_edit = 0x7f02004c;
        public static final int ic_empty = 0x7f02004d;
        public static final int ic_error = 0x7f02004e;
        public static final int ic_file = 0x7f02004f;
        public static final int ic_file_big = 0x7f020050;
        public static final int ic_file_empty = 0x7f020051;
        public static final int ic_file_image = 0x7f020052;
        public static final int ic_file_music = 0x7f020053;
        public static final int ic_file_video = 0x7f020054;
        public static final int ic_files = 0x7f020055;
        public static final int ic_filter = 0x7f020056;
        public static final int ic_folder_big = 0x7f020057;
        public static final int ic_folder_video = 0x7f020058;
        public static final int ic_folders = 0x7f020059;
        public static final int ic_genre = 0x7f02005a;
        public static final int ic_info = 0x7f02005b;
        public static final int ic_launcher = 0x7f02005c;
        public static final int ic_like = 0x7f02005d;
        public static final int ic_like_blue = 0x7f02005e;
        public static final int ic_list = 0x7f02005f;
        public static final int ic_menu_blue = 0x7f020060;
        public static final int ic_menu_play = 0x7f020061;
        public static final int ic_menu_save = 0x7f020062;
        public static final int ic_more_app = 0x7f020063;
        public static final int ic_move_to_folder = 0x7f020064;
        public static final int ic_my_app = 0x7f020065;
        public static final int ic_next_blue = 0x7f020066;
        public static final int ic_next_step = 0x7f020067;
        public static final int ic_open_bar = 0x7f020068;
        public static final int ic_pause_blue = 0x7f020069;
        public static final int ic_photos = 0x7f02006a;
        public static final int ic_picture_blue = 0x7f02006b;
        public static final int ic_picture_gray = 0x7f02006c;
        public static final int ic_play_blue = 0x7f02006d;
        public static final int ic_play_step = 0x7f02006e;
        public static final int ic_player_back = 0x7f02006f;
        public static final int ic_player_fullscreen = 0x7f020070;
        public static final int ic_playlist_blue = 0x7f020071;
        public static final int ic_plus_gray = 0x7f020072;
        public static final int ic_preloading = 0x7f020073;
        public static final int ic_preloading_video = 0x7f020074;
        public static final int ic_prev_blue = 0x7f020075;
        public static final int ic_prev_step = 0x7f020076;
        public static final int ic_recording_audio =
                0x7f020077;
        public static final int ic_remove = 0x7f020078;
        public static final int ic_remove_blue = 0x7f020079;
        public static final int ic_repeat_active =
                0x7f02007a;
        public static final int ic_repeat_active_white =
                0x7f02007b;
        public static final int ic_repeat_blue = 0x7f02007c;
        public static final int ic_rington = 0x7f02007d;
        public static final int ic_scan = 0x7f02007e;
        public static final int ic_screen_rotate = 0x7f02007f;
        public static final int ic_screen_toggle_full =
                0x7f020080;
        public static final int ic_screen_toggle_small =
                0x7f020081;
        public static final int ic_search = 0x7f020082;
        public static final int ic_settings = 0x7f020083;
        public static final int ic_share = 0x7f020084;
        public static final int ic_shuffle_active =
                0x7f020085;
        public static final int ic_shuffle_active_white =
                0x7f020086;
        public static final int ic_shuffle_blue = 0x7f020087;
        public static final int ic_song = 0x7f020088;
        public static final int ic_sorting = 0x7f020089;
        public static final int ic_sound_blue = 0x7f02008a;
        public static final int ic_sound_off_blue =
                0x7f02008b;
        public static final int ic_stop_blue = 0x7f02008c;
        public static final int ic_stop_gray = 0x7f02008d;
        public static final int ic_striper = 0x7f02008e;
        public static final int ic_unlike = 0x7f02008f;
        public static final int ic_unzoom = 0x7f020090;
        public static final int ic_video = 0x7f020091;
        public static final int ic_voice = 0x7f020092;
        public static final int ic_white_border = 0x7f020093;
        public static final int ic_zoom = 0x7f020094;
        public static final int move_to_playlist = 0x7f020095;
        public static final int places_ic_clear = 0x7f020096;
        public static final int places_ic_search = 0x7f020097;
        public static final int powered_by_google_dark =
                0x7f020098;
        public static final int powered_by_google_light =
                0x7f020099;
        public static final int seek_thumb_normal = 0x7f02009a;
        public static final int seek_thumb_pressed = 0x7f02009b;
        public static final int selector_button = 0x7f02009c;
        public static final int selector_main_unpressed =
                0x7f02009d;
        public static final int selector_menu = 0x7f02009e;
        public static final int selector_pressed = 0x7f02009f;
        public static final int selector_pressed_button =
                0x7f0200a0;
        public static final int selector_pressed_submenu =
                0x7f0200a1;
        public static final int selector_row = 0x7f0200a2;
        public static final int selector_row_black = 0x7f0200a3;
        public static final int selector_row_pictures =
                0x7f0200a4;
        public static final int selector_row_white = 0x7f0200a5;
        public static final int selector_submenu = 0x7f0200a6;
        public static final int selector_unpressed_button =
                0x7f0200a7;
        public static final int selector_unpressed_submenu =
                0x7f0200a8;
        public static final int splash = 0x7f0200a9;
        public static final int top_left_radiud_background =
                0x7f0200aa;
        public static final int top_right_radiud_background =
                0x7f0200ab;
        public static final int white_background = 0x7f0200ac;
    }

    public static final class animator {
        public static final int enter_anim = 0x7f050000;
        public static final int exit_anim = 0x7f050001;
        public static final int fade_in = 0x7f050002;
        public static final int fade_out = 0x7f050003;
        public static final int rotate = 0x7f050004;
    }

    public static final class attr {
        public static final int isAppendMode = 0x7f01002d;
        public static final int inputTagHint = 0x7f01002e;
        public static final int brightColor = 0x7f01002f;
        public static final int dimColor = 0x7f010030;
        public static final int borderStrokeWidth = 0x7f010031;
        public static final int textSize = 0x7f010032;
        public static final int horizontalSpacing = 0x7f010033;
        public static final int verticalSpacing = 0x7f010034;
        public static final int horizontalPadding = 0x7f010035;
        public static final int verticalPadding = 0x7f010036;

        public static final int circleCrop = 0x7f010018;

        public static final int imageAspectRatioAdjust = 0x7f010016;
        public static final int imageAspectRatio = 0x7f010017;

        public static final int ambientEnabled = 0x7f010029;
        public static final int cameraBearing = 0x7f01001a;
        public static final int cameraTargetLat = 0x7f01001b;
        public static final int cameraTargetLng = 0x7f01001c;
        public static final int cameraTilt = 0x7f01001d;
        public static final int cameraZoom = 0x7f01001e;
        public static final int liteMode = 0x7f01001f;
        public static final int mapType = 0x7f010019;
        public static final int uiCompass = 0x7f010020;
        public static final int uiMapToolbar = 0x7f010028;
        public static final int uiRotateGestures = 0x7f010021;
        public static final int uiScrollGestures = 0x7f010022;
        public static final int uiTiltGestures = 0x7f010023;
        public static final int uiZoomControls = 0x7f010024;
        public static final int uiZoomGestures = 0x7f010025;
        public static final int useViewLifecycle = 0x7f010026;
        public static final int zOrderOnTop = 0x7f010027;

        public static final int track_drag_sort = 0x7f010008;
        public static final int collapsed_height = 0x7f010003;
        public static final int drag_start_mode = 0x7f010010;
        public static final int fling_handle_id = 0x7f010012;
        public static final int float_alpha = 0x7f010009;
        public static final int sort_enabled = 0x7f01000e;
        public static final int remove_mode = 0x7f010007;
        public static final int float_background_color = 0x7f010006;
        public static final int drag_enabled = 0x7f01000d;
        public static final int drop_animation_duration = 0x7f01000c;
        public static final int use_default_controller = 0x7f010014;
        public static final int drag_handle_id = 0x7f010011;
        public static final int drag_scroll_start = 0x7f010004;
        public static final int slide_shuffle_speed = 0x7f01000a;
        public static final int max_drag_scroll_speed = 0x7f010005;
        public static final int remove_enabled = 0x7f01000f;
        public static final int remove_animation_duration = 0x7f01000b;
        public static final int click_remove_id = 0x7f010013;

        public static final int tagGroupStyle = 0x7f010037;

        public static final int scopeUris = 0x7f01002c;
        public static final int buttonSize = 0x7f01002a;

        public static final int colorScheme = 0x7f01002b;

        public static final int dividerWidth = 0x7f010015;

        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
    }

    public static final class raw {
        public static final int gtm_analytics = 0x7f070000;
    }

    public static final class id {
        public static final int clickRemove = 0x7f0f0000;
        public static final int onMove = 0x7f0f0004;
        public static final int flingRemove = 0x7f0f0001;
        public static final int onDown = 0x7f0f0002;
        public static final int onLongPress = 0x7f0f0003;
        public static final int hybrid = 0x7f0f0008;
        public static final int normal = 0x7f0f0009;
        public static final int none = 0x7f0f0007;
        public static final int satellite = 0x7f0f000a;
        public static final int adjust_height = 0x7f0f0005;
        public static final int adjust_width = 0x7f0f0006;
        public static final int light = 0x7f0f0011;
        public static final int dark = 0x7f0f0010;
        public static final int terrain = 0x7f0f000b;
        public static final int standard = 0x7f0f000d;
        public static final int icon_only = 0x7f0f000c;
        public static final int wide = 0x7f0f000e;
        public static final int auto = 0x7f0f000f;

        public static final int filter = 0x7f0f006a;
        public static final int count = 0x7f0f00b1;
        public static final int mediacontroller_progress = 0x7f0f00c8;
        public static final int text = 0x7f0f00b0;
        public static final int pause = 0x7f0f00c3;
        public static final int nextButton = 0x7f0f00c9;
        public static final int prevButton = 0x7f0f00c6;
        public static final int close = 0x7f0f0018;
        public static final int fileNameCheckbox = 0x7f0f0062;
        public static final int name = 0x7f0f0065;
        public static final int titleArtistEdit = 0x7f0f0063;
        public static final int fileNameEdit = 0x7f0f0061;
        public static final int titleEdit = 0x7f0f0060;
        public static final int titleSong = 0x7f0f002d;
        public static final int repeat = 0x7f0f0022;
        public static final int bottomSec = 0x7f0f001c;
        public static final int sound = 0x7f0f001d;
        public static final int bottomSecSep = 0x7f0f0024;
        public static final int artistSong = 0x7f0f002e;
        public static final int seekBar = 0x7f0f0033;
        public static final int currentTime = 0x7f0f0032;
        public static final int timeSec = 0x7f0f0031;
        public static final int main = 0x7f0f0012;
        public static final int adView = 0x7f0f002b;
        public static final int soundSec = 0x7f0f0025;
        public static final int imageSong = 0x7f0f001a;
        public static final int loaderBar = 0x7f0f001b;
        public static final int hlv = 0x7f0f005b;
        public static final int frag = 0x7f0f0072;
        public static final int switchPlayerBar = 0x7f0f0055;
        public static final int submenu = 0x7f0f0053;
        public static final int logo = 0x7f0f0054;
        public static final int listViewFrame = 0x7f0f0087;
        public static final int grid = 0x7f0f0051;
        public static final int list = 0x7f0f0056;
        public static final int video_container = 0x7f0f0058;
        public static final int StarFrame_Linear_SelectFrame = 0x7f0f0086;
        public static final int actionButton = 0x7f0f00bc;
        public static final int addToFavorite = 0x7f0f0043;
        public static final int addToFavoriteSep = 0x7f0f0044;
        public static final int adsBox = 0x7f0f0029;
        public static final int album = 0x7f0f004c;
        public static final int albumSong = 0x7f0f002f;
        public static final int app_icon_dialog_mail = 0x7f0f009d;
        public static final int app_icon_dialog_rating = 0x7f0f0095;
        public static final int artist = 0x7f0f004b;
        public static final int bookmarkButton = 0x7f0f00be;
        public static final int boxAction = 0x7f0f0038;
        public static final int boxAgree = 0x7f0f005e;
        public static final int boxTitle = 0x7f0f005c;
        public static final int buttonCancel = 0x7f0f009f;
        public static final int buttonClose = 0x7f0f009a;
        public static final int buttonRateMe = 0x7f0f0098;
        public static final int buttonShare = 0x7f0f009b;
        public static final int buttonThanks = 0x7f0f0099;
        public static final int buttonYes = 0x7f0f00a0;
        public static final int cameraCapture = 0x7f0f00d5;
        public static final int cancel = 0x7f0f003b;
        public static final int checkbox = 0x7f0f00a8;
        public static final int checkboxIsRemoveItems = 0x7f0f0066;
        public static final int confirmDialogTitle = 0x7f0f00a1;
        public static final int conteiner = 0x7f0f006c;
        public static final int conteinerImages = 0x7f0f0035;
        public static final int conteinerSubmenu = 0x7f0f00bb;
        public static final int content = 0x7f0f0015;
        public static final int create = 0x7f0f003c;
        public static final int date_added = 0x7f0f003f;
        public static final int delete = 0x7f0f0017;
        public static final int desc = 0x7f0f008a;
        public static final int desc2 = 0x7f0f00ae;
        public static final int dialog_title = 0x7f0f009c;
        public static final int edit = 0x7f0f00ab;
        public static final int ffwd = 0x7f0f00c4;
        public static final int filterButton = 0x7f0f00b4;
        public static final int filterClose = 0x7f0f00b9;
        public static final int filterEdit = 0x7f0f00ba;
        public static final int filterSec = 0x7f0f00b8;
        public static final int fragmentConteiner1 = 0x7f0f0070;
        public static final int fullTime = 0x7f0f0034;
        public static final int genre = 0x7f0f004d;
        public static final int header_bg = 0x7f0f0037;
        public static final int image = 0x7f0f003d;
        public static final int imageBack = 0x7f0f002c;
        public static final int imageCapture = 0x7f0f00d4;
        public static final int info = 0x7f0f004a;
        public static final int infoSec = 0x7f0f002a;
        public static final int isRepeatDesc = 0x7f0f0068;
        public static final int isRepeatTitle = 0x7f0f0067;
        public static final int item_name = 0x7f0f0076;
        public static final int item_quantity = 0x7f0f0077;
        public static final int length = 0x7f0f00a9;
        public static final int like = 0x7f0f00a5;
        public static final int logoImage = 0x7f0f00cc;
        public static final int mail_dialog_message = 0x7f0f009e;
        public static final int menu = 0x7f0f00c1;
        public static final int menuButton = 0x7f0f0036;
        public static final int menuCopyToFolder = 0x7f0f0083;
        public static final int menuCreateArchive = 0x7f0f0084;
        public static final int menuDelete = 0x7f0f0085;
        public static final int menuFavorite = 0x7f0f007c;
        public static final int menuFolders = 0x7f0f007b;
        public static final int menuFullPlayerButton = 0x7f0f0094;
        public static final int menuImage = 0x7f0f00b3;
        public static final int menuImager = 0x7f0f007a;
        public static final int menuLike = 0x7f0f0080;
        public static final int menuMoveToFolder = 0x7f0f0082;
        public static final int menuMoveToPlaylist = 0x7f0f0081;
        public static final int menuMusic = 0x7f0f0078;
        public static final int menuPlayerButton = 0x7f0f0030;
        public static final int menuSearch = 0x7f0f007d;
        public static final int menuSec = 0x7f0f00a4;
        public static final int menuSetting = 0x7f0f007e;
        public static final int menuShare = 0x7f0f007f;
        public static final int menuVideo = 0x7f0f0079;
        public static final int mimeType = 0x7f0f003e;
        public static final int moveFavorite = 0x7f0f0047;
        public static final int moveFavoriteSep = 0x7f0f0048;
        public static final int myApp = 0x7f0f00d1;
        public static final int newButton = 0x7f0f0050;
        public static final int next = 0x7f0f0021;
        public static final int number = 0x7f0f00a3;
        public static final int ok = 0x7f0f0052;
        public static final int open = 0x7f0f0049;
        public static final int openApp = 0x7f0f00cf;
        public static final int pager = 0x7f0f0069;
        public static final int place_autocomplete_clear_button = 0x7f0f008e;
        public static final int place_autocomplete_powered_by_google = 0x7f0f0090;
        public static final int place_autocomplete_prediction_primary_text = 0x7f0f0092;
        public static final int place_autocomplete_prediction_secondary_text = 0x7f0f0093;
        public static final int place_autocomplete_progress = 0x7f0f0091;
        public static final int place_autocomplete_search_button = 0x7f0f008c;
        public static final int place_autocomplete_search_input = 0x7f0f008d;
        public static final int place_autocomplete_separator = 0x7f0f008f;
        public static final int play = 0x7f0f0020;
        public static final int playImageView = 0x7f0f00af;
        public static final int player = 0x7f0f0019;
        public static final int playerBar = 0x7f0f0028;
        public static final int playerBarControlls = 0x7f0f0089;
        public static final int playlist = 0x7f0f0023;
        public static final int prev = 0x7f0f001f;
        public static final int prompt = 0x7f0f003a;
        public static final int promptSec = 0x7f0f004f;
        public static final int ratingBar = 0x7f0f0097;
        public static final int rating_dialog_message = 0x7f0f0096;
        public static final int recorder = 0x7f0f00d2;
        public static final int relativeLayout1 = 0x7f0f0074;
        public static final int remove = 0x7f0f00ac;
        public static final int removeFavorite = 0x7f0f0045;
        public static final int removeFavoriteSep = 0x7f0f0046;
        public static final int rename = 0x7f0f0016;
        public static final int resolution = 0x7f0f0041;
        public static final int rew = 0x7f0f00c2;
        public static final int rotateScreen = 0x7f0f00ca;
        public static final int scanButton = 0x7f0f00c0;
        public static final int scroll = 0x7f0f0014;
        public static final int search = 0x7f0f00d6;
        public static final int searchButton = 0x7f0f006e;
        public static final int searchEdit = 0x7f0f006f;
        public static final int searchSec = 0x7f0f006d;
        public static final int sepGenre = 0x7f0f004e;
        public static final int settings = 0x7f0f00d0;
        public static final int shadows = 0x7f0f0057;
        public static final int share = 0x7f0f0042;
        public static final int shuffle = 0x7f0f001e;
        public static final int size = 0x7f0f0040;
        public static final int sortButton = 0x7f0f00b5;
        public static final int soundImage = 0x7f0f0026;
        public static final int spinner = 0x7f0f006b;
        public static final int spinnerLayout = 0x7f0f00bd;
        public static final int spinnerSec = 0x7f0f00b6;
        public static final int spinnerType = 0x7f0f00b7;
        public static final int stop = 0x7f0f008b;
        public static final int tag_group = 0x7f0f0071;
        public static final int thumbs = 0x7f0f00a7;
        public static final int time = 0x7f0f0088;
        public static final int time_current = 0x7f0f00c7;
        public static final int title = 0x7f0f0013;
        public static final int titleAlbumEdit = 0x7f0f0064;
        public static final int toggleScreeen = 0x7f0f00ce;
        public static final int tvMore = 0x7f0f0039;
        public static final int tvName = 0x7f0f0075;
        public static final int tvPolicy = 0x7f0f00b2;
        public static final int tvPrivacyTitle = 0x7f0f005d;
        public static final int txt = 0x7f0f00aa;
        public static final int txt1 = 0x7f0f00ad;
        public static final int type = 0x7f0f00a2;
        public static final int unlike = 0x7f0f00a6;
        public static final int unmounted = 0x7f0f0073;
        public static final int unzoom = 0x7f0f00cb;
        public static final int videoCapture = 0x7f0f00d3;
        public static final int videoSurface = 0x7f0f005a;
        public static final int videoSurfaceContainer = 0x7f0f0059;
        public static final int video_action_bar = 0x7f0f00c5;
        public static final int voiceButton = 0x7f0f00bf;
        public static final int volumSeekBar = 0x7f0f0027;
        public static final int webView = 0x7f0f005f;
        public static final int zoom = 0x7f0f00cd;
    }

    public static final class string {
        public static final int  app_name = 0x7f080045;
        public static final int  action_settings = 0x7f080029;
        public static final int  hello_world = 0x7f08009f;
        public static final int action = 0x7f080028;

        public static final int playlist = 0x7f0800c9;

        public static final int artists = 0x7f080048;
        public static final int phone = 0x7f0800c4;
        public static final int category = 0x7f080062;
        public static final int widget_two = 0x7f08012a;
        public static final int sort_size_small = 0x7f080112;
        public static final int albums = 0x7f08003d;
        public static final int author = 0x7f08004c;
        public static final int filepath = 0x7f08008c;
        public static final int genres = 0x7f080092;
        public static final int audio_created = 0x7f080049;
        public static final int sort_date_old = 0x7f08010a;
        public static final int heigth = 0x7f08009e;

        public static final int artist_name = 0x7f080047;
        public static final int can_read = 0x7f080051;
        public static final int only_one_type_allowed_share = 0x7f0800bc;
        public static final int select = 0x7f0800e2;
        public static final int camera = 0x7f08004f;
        public static final int sort_size_large = 0x7f080111;
        public static final int favorite = 0x7f080087;
        public static final int order_photo = 0x7f0800c2;
        public static final int sort_duration_short = 0x7f08010c;
        public static final int add_to_bookmark_msg = 0x7f080034;
        public static final int remove_to_bookmark_msg = 0x7f0800d7;
        public static final int videos = 0x7f080126;
        public static final int store_picture_title = 0x7f080116;
        public static final int sort_amount_small = 0x7f080108;
        public static final int sort_year_old = 0x7f080114;
        public static final int launchTimes = 0x7f0800a7;
        public static final int bookmarks = 0x7f08004e;
        public static final int go = 0x7f080094;
        public static final int filename = 0x7f08008a;
        public static final int grid = 0x7f080095;
        public static final int sort_amount_large = 0x7f080107;
        public static final int move_to_playlist = 0x7f0800ac;
        public static final int create = 0x7f080068;
        public static final int msg_file_not_found = 0x7f0800b0;
        public static final int dialog_delete_playlist_body = 0x7f080077;
        public static final int order_document = 0x7f0800c0;
        public static final int order = 0x7f0800be;
        public static final int album_name = 0x7f08003c;
        public static final int type = 0x7f08011c;
        public static final int all_files = 0x7f080040;
        public static final int artist = 0x7f080046;
        public static final int dialog_edit_playlist_name = 0x7f08007a;
        public static final int genre_name = 0x7f080091;
        public static final int year = 0x7f08012c;
        public static final int is_remove_items_from_favorite_msg = 0x7f0800a3;
        public static final int delete = 0x7f08006f;
        public static final int cannot_play_this_track = 0x7f08005a;
        public static final int file_extension = 0x7f080088;
        public static final int cancel = 0x7f080053;
        public static final int adMobUnitId_banner = 0x7f08002c;
        public static final int choose_songs = 0x7f080063;
        public static final int disc_number = 0x7f080082;
        public static final int please_wait_genres = 0x7f0800cd;
        public static final int grid_5 = 0x7f08009a;
        public static final int sort_name_short = 0x7f080110;
        public static final int rename = 0x7f0800d9;
        public static final int cannot_find_file = 0x7f080057;
        public static final int sort_name_long = 0x7f08010f;
        public static final int filename_like_title = 0x7f08008b;
        public static final int add_tag = 0x7f080033;
        public static final int is_remove_items_from_favorite_title = 0x7f0800a4;
        public static final int can_execute = 0x7f080050;
        public static final int order_video = 0x7f0800c3;
        public static final int genre = 0x7f080090;
        public static final int dialog_delete_from_favorite_title = 0x7f080075;
        public static final int remove_from_phone = 0x7f0800d6;
        public static final int podcasts = 0x7f0800ce;
        public static final int msg_no_app_to_launch_file = 0x7f0800b1;
        public static final int widget_one = 0x7f080129;
        public static final int video_created = 0x7f080123;
        public static final int sort_name_ask = 0x7f08010d;
        public static final int msg_search_error = 0x7f0800b3;
        public static final int cannot_load_image = 0x7f080058;
        public static final int bitrate = 0x7f08004d;
        public static final int composer = 0x7f080065;
        public static final int select_category = 0x7f0800e4;
        public static final int playlist_created = 0x7f0800ca;
        public static final int cannot_save = 0x7f08005e;
        public static final int share_music = 0x7f080101;
        public static final int info = 0x7f0800a2;
        public static final int resolution = 0x7f0800db;
        public static final int no = 0x7f0800b8;
        public static final int adUnitId_banner = 0x7f080030;
        public static final int photo_created = 0x7f0800c6;
        public static final int sort_year_new = 0x7f080113;
        public static final int track_numbers = 0x7f08011a;
        public static final int dialog_edit = 0x7f080078;
        public static final int dialog_new_folder_name = 0x7f08007f;
        public static final int cannot_play_video = 0x7f08005b;
        public static final int order_audio = 0x7f0800bf;
        public static final int decline = 0x7f08006e;
        public static final int sort_date_new = 0x7f080109;
        public static final int msg_cannot_edit_empty_filed = 0x7f0800ae;
        public static final int album = 0x7f08003b;
        public static final int order_folder = 0x7f0800c1;
        public static final int dialog_new_folder = 0x7f08007e;
        public static final int hint_playlist_name = 0x7f0800a0;
        public static final int create_zip_files = 0x7f08006c;
        public static final int unknown = 0x7f08011e;
        public static final int add_to_bookmark_title = 0x7f080035;
        public static final int remove_to_bookmark_title = 0x7f0800d8;
        public static final int cannot_rename_file = 0x7f08005d;
        public static final int add_to_favotite = 0x7f080036;

        public static final int unmouned = 0x7f08011f;
        public static final int size = 0x7f080105;
        public static final int date_added = 0x7f08006d;
        public static final int video_height = 0x7f080124;
        public static final int save = 0x7f0800de;
        public static final int can_write = 0x7f080052;
        public static final int store_picture_message = 0x7f080115;
        public static final int sort_name_desc = 0x7f08010e;
        public static final int adMobUnitId_intersitial = 0x7f08002d;
        public static final int sort_duration_long = 0x7f08010b;
        public static final int share_video = 0x7f080102;
        public static final int all_types = 0x7f080043;
        public static final int please_wait = 0x7f0800cc;
        public static final int all_images = 0x7f080041;
        public static final int dialog_remove_video = 0x7f080081;
        public static final int dialog_has_been_deleted = 0x7f08007c;
        public static final int all_videos = 0x7f080044;
        public static final int all = 0x7f08003e;
        public static final int file_not_found = 0x7f080089;
        public static final int dialog_cannot_load_track_title = 0x7f080073;
        public static final int images = 0x7f0800a1;
        public static final int cannot_move_files = 0x7f080059;
        public static final int ok = 0x7f0800ba;
        public static final int dialog_remove_message_playlist = 0x7f080080;
        public static final int remove_from_favorite = 0x7f0800d5;
        public static final int msg_cannot_open_file = 0x7f0800af;
        public static final int saved = 0x7f0800df;
        public static final int move_to_folder = 0x7f0800ab;
        public static final int all_songs = 0x7f080042;
        public static final int select_action = 0x7f0800e3;
        public static final int moved_to_playlist = 0x7f0800ad;
        public static final int width = 0x7f08012b;
        public static final int share_zip_archive = 0x7f080103;
        public static final int add = 0x7f080032;
        public static final int typeAds = 0x7f08011d;
        public static final int modified = 0x7f0800a9;
        public static final int share_image = 0x7f080100;
        public static final int FLURRY_ANALYTICS_API_KEY = 0x7f080026;
        public static final int accept = 0x7f080027;
        public static final int adFacebookUnitId_banner = 0x7f08002a;
        public static final int adFacebookUnitId_intersitial = 0x7f08002b;
        public static final int adRevMobAppID = 0x7f08002e;
        public static final int adStartAppID = 0x7f08002f;
        public static final int adUnitId_intersitial = 0x7f080031;
        public static final int added_in_playlist = 0x7f080037;
        public static final int added_in_playlist_batch = 0x7f080038;
        public static final int added_to_the_archive = 0x7f080039;
        public static final int alarm = 0x7f08003a;
        public static final int all_favorite = 0x7f08003f;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f08004a;
        public static final int auth_google_play_services_client_google_display_name = 0x7f08004b;
        public static final int cannot_add_into_playlist = 0x7f080054;
        public static final int cannot_copy_files = 0x7f080055;
        public static final int cannot_delete_file = 0x7f080056;
        public static final int cannot_read_file = 0x7f08005c;
        public static final int cannot_share = 0x7f08005f;
        public static final int cannot_unzip_files = 0x7f080060;
        public static final int cannot_zip_files = 0x7f080061;
        public static final int close = 0x7f080064;
        public static final int common_google_play_services_api_unavailable_text = 0x7f080000;
        public static final int common_google_play_services_enable_button = 0x7f080001;
        public static final int common_google_play_services_enable_text = 0x7f080002;
        public static final int common_google_play_services_enable_title = 0x7f080003;
        public static final int common_google_play_services_install_button = 0x7f080004;
        public static final int common_google_play_services_install_text_phone = 0x7f080005;
        public static final int common_google_play_services_install_text_tablet = 0x7f080006;
        public static final int common_google_play_services_install_title = 0x7f080007;
        public static final int common_google_play_services_invalid_account_text = 0x7f080008;
        public static final int common_google_play_services_invalid_account_title = 0x7f080009;
        public static final int common_google_play_services_network_error_text = 0x7f08000a;
        public static final int common_google_play_services_network_error_title = 0x7f08000b;
        public static final int common_google_play_services_notification_ticker = 0x7f08000c;
        public static final int common_google_play_services_restricted_profile_text = 0x7f08000d;
        public static final int common_google_play_services_restricted_profile_title = 0x7f08000e;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f08000f;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f080010;
        public static final int common_google_play_services_unknown_issue = 0x7f080011;
        public static final int common_google_play_services_unsupported_text = 0x7f080012;
        public static final int common_google_play_services_unsupported_title = 0x7f080013;
        public static final int common_google_play_services_update_button = 0x7f080014;
        public static final int common_google_play_services_update_text = 0x7f080015;
        public static final int common_google_play_services_update_title = 0x7f080016;
        public static final int common_google_play_services_updating_text = 0x7f080017;
        public static final int common_google_play_services_updating_title = 0x7f080018;
        public static final int common_google_play_services_wear_update_text = 0x7f080019;
        public static final int common_open_on_phone = 0x7f08001a;
        public static final int common_signin_button_text = 0x7f08001b;
        public static final int common_signin_button_text_long = 0x7f08001c;
        public static final int copied_to_folder = 0x7f080066;
        public static final int copy_to_folder = 0x7f080067;
        public static final int create_calendar_message = 0x7f080069;
        public static final int create_calendar_title = 0x7f08006a;
        public static final int create_playlist = 0x7f08006b;
        public static final int description = 0x7f080070;
        public static final int dialog_cannot_load_track_network = 0x7f080071;
        public static final int dialog_cannot_load_track_no_network = 0x7f080072;
        public static final int dialog_delete_from_favorite_body = 0x7f080074;
        public static final int dialog_delete_from_media_title = 0x7f080076;
        public static final int dialog_edit_playlist = 0x7f080079;
        public static final int dialog_fail_load = 0x7f08007b;
        public static final int dialog_has_been_deleted_fail = 0x7f08007d;
        public static final int document = 0x7f080083;
        public static final int empty_field = 0x7f080084;
        public static final int empty_query = 0x7f080085;
        public static final int exit = 0x7f080086;
        public static final int filter = 0x7f08008d;
        public static final int frames = 0x7f08008e;
        public static final int fullPath = 0x7f08008f;
        public static final int gif = 0x7f080093;
        public static final int grid_1 = 0x7f080096;
        public static final int grid_2 = 0x7f080097;
        public static final int grid_3 = 0x7f080098;
        public static final int grid_4 = 0x7f080099;
        public static final int grid_6 = 0x7f08009b;
        public static final int has_audio = 0x7f08009c;
        public static final int has_video = 0x7f08009d;
        public static final int items = 0x7f0800a5;
        public static final int last_viewed = 0x7f0800a6;
        public static final int list = 0x7f0800a8;
        public static final int moreAppTitle = 0x7f0800aa;
        public static final int msg_nothing_update = 0x7f0800b2;
        public static final int msg_start_scanning_folder = 0x7f0800b4;
        public static final int music = 0x7f0800b5;
        public static final int my_app = 0x7f0800b6;
        public static final int next_track = 0x7f0800b7;
        public static final int nothing_found = 0x7f0800b9;
        public static final int oneSignalPushID = 0x7f0800bb;
        public static final int open_white_other_app = 0x7f0800bd;
        public static final int photo = 0x7f0800c5;
        public static final int photos = 0x7f0800c7;
        public static final int place_autocomplete_clear_button = 0x7f08001d;
        public static final int place_autocomplete_search_hint = 0x7f08001e;
        public static final int player_bar = 0x7f0800c8;
        public static final int playlist_created_fail = 0x7f0800cb;
        public static final int press_again_to_exit = 0x7f0800cf;
        public static final int privacySplash = 0x7f0800d0;
        public static final int privacyTitle = 0x7f0800d1;
        public static final int rateAppThankyou = 0x7f0800d2;
        public static final int rateme__dialog_feedback_message = 0x7f08001f;
        public static final int rateme__dialog_first_button_rate = 0x7f080020;
        public static final int rateme__dialog_first_message = 0x7f080021;
        public static final int rateme__dialog_first_thanks = 0x7f080022;
        public static final int rateme__dialog_first_title = 0x7f080023;
        public static final int rateme__email_subject = 0x7f080024;
        public static final int rateme__icon_content_description = 0x7f080025;
        public static final int recorded_audio = 0x7f0800d3;
        public static final int recorder = 0x7f0800d4;
        public static final int reorder = 0x7f0800da;
        public static final int retry = 0x7f0800dc;
        public static final int rington = 0x7f0800dd;
        public static final int search = 0x7f0800e0;
        public static final int search_query = 0x7f0800e1;
        public static final int set_as_rington = 0x7f0800e5;
        public static final int settings = 0x7f0800e6;
        public static final int settings_image_viewer_book = 0x7f0800e7;
        public static final int settings_image_viewer_summary = 0x7f0800e8;
        public static final int settings_info_app = 0x7f0800e9;
        public static final int settings_info_app_desc = 0x7f0800ea;
        public static final int settings_layout_for_artists_albums = 0x7f0800eb;
        public static final int settings_layout_for_folders = 0x7f0800ec;
        public static final int settings_layout_for_images = 0x7f0800ed;
        public static final int settings_layout_for_musics = 0x7f0800ee;
        public static final int settings_layout_for_videos = 0x7f0800ef;
        public static final int settings_other = 0x7f0800f0;
        public static final int settings_playbar_visible = 0x7f0800f1;
        public static final int settings_playbar_visible_summary = 0x7f0800f2;
        public static final int settings_portrait_mode = 0x7f0800f3;
        public static final int settings_portrait_mode_summary = 0x7f0800f4;
        public static final int settings_slepp_mode = 0x7f0800f5;
        public static final int settings_slepp_mode_summary = 0x7f0800f6;
        public static final int settings_stop_play_music_when_open_video = 0x7f0800f7;
        public static final int settings_stop_play_music_when_open_video_summary = 0x7f0800f8;
        public static final int settings_switch_to_next_video = 0x7f0800f9;
        public static final int settings_switch_to_next_video_summary = 0x7f0800fa;
        public static final int settings_themes = 0x7f0800fb;
        public static final int settings_video_viewer_book = 0x7f0800fc;
        public static final int settings_video_viewer_summary = 0x7f0800fd;
        public static final int settings_viewer = 0x7f0800fe;
        public static final int share = 0x7f0800ff;
        public static final int share_zip_archive_msg = 0x7f080104;
        public static final int songs = 0x7f080106;
        public static final int stream_error = 0x7f080117;
        public static final int title_name = 0x7f080118;
        public static final int total_size = 0x7f080119;
        public static final int transferred_to_folder = 0x7f08011b;
        public static final int unzip_archive = 0x7f080120;
        public static final int unzip_completed = 0x7f080121;
        public static final int video = 0x7f080122;
        public static final int video_width = 0x7f080125;
        public static final int voice_search = 0x7f080127;
        public static final int was_set_as_rington = 0x7f080128;
        public static final int yes = 0x7f08012d;
    }

    public static final class styleable {
        public static final int[] DragSortListView = {0x7f010003, 0x7f010004, 0x7f010005,
                0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
                0x7f010012, 0x7f010013, 0x7f010014};
        public static final int DragSortListView_collapsed_height = 0;
        public static final int DragSortListView_drag_scroll_start = 1;
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        public static final int DragSortListView_float_background_color = 3;
        public static final int DragSortListView_remove_mode = 4;
        public static final int DragSortListView_track_drag_sort = 5;
        public static final int DragSortListView_float_alpha = 6;
        public static final int DragSortListView_slide_shuffle_speed = 7;
        public static final int DragSortListView_remove_animation_duration = 8;
        public static final int DragSortListView_drop_animation_duration = 9;

        public static final int DragSortListView_drag_start_mode = 13;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_sort_enabled = 11;
        public static final int DragSortListView_drag_enabled = 10;
        public static final int DragSortListView_click_remove_id = 16;
        public static final int DragSortListView_drag_handle_id = 14;
        public static final int DragSortListView_fling_handle_id = 15;
        public static final int DragSortListView_use_default_controller = 17;

        public static final int[] AdsAttrs = {0x7f010000, 0x7f010001, 0x7f010002};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] HorizontalListView =
                {0x010100e0, 0x01010129, 0x010103a5, 0x7f010015};

        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_dividerWidth = 3;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;

        public static final int[] LoadingImageView = {0x7f010016, 0x7f010017, 0x7f010018};
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;

        public static final int[] MapAttrs = {0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
                0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
                0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029};
        public static final int MapAttrs_ambientEnabled = 16;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 8;

        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_zOrderOnTop = 14;

        public static final int[] SignInButton = {0x7f01002a, 0x7f01002b, 0x7f01002c};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        public static final int[] TagGroup = {0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
                0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036};
        public static final int TagGroup_isAppendMode = 0;
        public static final int TagGroup_horizontalPadding = 8;
        public static final int TagGroup_inputTagHint = 1;
        public static final int TagGroup_brightColor = 2;
        public static final int TagGroup_dimColor = 3;
        public static final int TagGroup_borderStrokeWidth = 4;
        public static final int TagGroup_textSize = 5;
        public static final int TagGroup_horizontalSpacing = 6;
        public static final int TagGroup_verticalSpacing = 7;
        public static final int TagGroup_verticalPadding = 9;

        public static final int[] Themes = {0x7f010037};
        public static final int Themes_tagGroupStyle = 0;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0d0000;
        public static final int AppTheme = 0x7f0d0001;
        public static final int MyTheme_ActionBarStyle = 0x7f0d0003;
        public static final int MyTheme_ActionBar_TitleTextStyle = 0x7f0d0002;
        public static final int TagGroup = 0x7f0d0004;
        public static final int TagGroup_Beauty_Red = 0x7f0d0005;
        public static final int TagGroup_Holo_Dark = 0x7f0d0006;
        public static final int TagGroup_Indigo = 0x7f0d0007;
        public static final int TagGroup_Large = 0x7f0d0008;
        public static final int TagGroup_Large_Beauty_Red = 0x7f0d0009;
        public static final int TagGroup_Large_Holo_Dark = 0x7f0d000a;
        public static final int TagGroup_Large_Indigo = 0x7f0d000b;
        public static final int TagGroup_Large_Light_Blue = 0x7f0d000c;
        public static final int TagGroup_Light_Blue = 0x7f0d000d;
        public static final int TagGroup_Small = 0x7f0d000e;
        public static final int TagGroup_Small_Beauty_Red = 0x7f0d000f;
        public static final int TagGroup_Small_Holo_Dark = 0x7f0d0010;
        public static final int TagGroup_Small_Indigo = 0x7f0d0011;
        public static final int TagGroup_Small_Light_Blue = 0x7f0d0012;
        public static final int Theme_Billing = 0x7f0d0013;
        public static final int Theme_Fullscreen = 0x7f0d0014;
        public static final int Theme_IAPTheme = 0x7f0d0015;
        public static final int Theme_NoBackground_NoTitle = 0x7f0d0016;
        public static final int errorText = 0x7f0d0017;
    }

    public static final class menu {
        public static final int main = 0x7f0e0000;
        public static final int menu_settings = 0x7f0e0001;
        public static final int new_window = 0x7f0e0002;
    }

    public static final class layout {
        public static final int activity_choose_app = 0x7f030000;
        public static final int activity_favorite_action = 0x7f030001;
        public static final int activity_full_player = 0x7f030002;
        public static final int activity_image_pager = 0x7f030003;
        public static final int activity_main = 0x7f030004;
        public static final int activity_main_player_bar_visible = 0x7f030005;
        public static final int activity_make_playlist = 0x7f030006;
        public static final int activity_menu_files = 0x7f030007;
        public static final int activity_menu_music = 0x7f030008;
        public static final int activity_menu_video_image = 0x7f030009;
        public static final int activity_move_to_other_playlist = 0x7f03000a;
        public static final int activity_move_to_playlist = 0x7f03000b;
        public static final int activity_new_window = 0x7f03000c;
        public static final int activity_picture = 0x7f03000d;
        public static final int activity_tracks_list = 0x7f03000e;
        public static final int activity_video_player = 0x7f03000f;
        public static final int customdialog = 0x7f030010;
        public static final int dialog_edit_title = 0x7f030011;
        public static final int dialog_edit_title_filename = 0x7f030012;
        public static final int dialog_edit_title_filename_music = 0x7f030013;
        public static final int dialog_name = 0x7f030014;
        public static final int dialog_remove_playlist = 0x7f030015;
        public static final int drawer_list_item = 0x7f030016;
        public static final int fr_image_pager = 0x7f030017;
        public static final int fragment_choose_app = 0x7f030018;
        public static final int fragment_genres = 0x7f030019;
        public static final int fragment_grid_1 = 0x7f03001a;
        public static final int fragment_grid_2 = 0x7f03001b;
        public static final int fragment_grid_3 = 0x7f03001c;
        public static final int fragment_grid_4 = 0x7f03001d;
        public static final int fragment_grid_music = 0x7f03001e;
        public static final int fragment_list = 0x7f03001f;
        public static final int fragment_main = 0x7f030020;
        public static final int fragment_main_favorite = 0x7f030021;
        public static final int fragment_main_folders = 0x7f030022;
        public static final int fragment_main_new_window = 0x7f030023;
        public static final int fragment_main_search = 0x7f030024;
        public static final int fragment_playlist = 0x7f030025;
        public static final int fragment_tags = 0x7f030026;
        public static final int fragment_tracks = 0x7f030027;
        public static final int fragment_unmounted = 0x7f030028;
        public static final int item_more_app = 0x7f030029;
        public static final int item_row = 0x7f03002a;
        public static final int main = 0x7f03002b;
        public static final int menu = 0x7f03002c;
        public static final int menu_multiselect = 0x7f03002d;
        public static final int more_app_activity = 0x7f03002e;
        public static final int notify_player = 0x7f03002f;
        public static final int place_autocomplete_fragment = 0x7f030030;
        public static final int place_autocomplete_item_powered_by_google = 0x7f030031;
        public static final int place_autocomplete_item_prediction = 0x7f030032;
        public static final int place_autocomplete_progress = 0x7f030033;
        public static final int player_bar = 0x7f030034;
        public static final int player_bar_visible = 0x7f030035;
        public static final int rateme__dialog_message = 0x7f030036;
        public static final int rateme__dialog_title = 0x7f030037;
        public static final int rateme__feedback_dialog_message = 0x7f030038;
        public static final int rateme__feedback_dialog_title = 0x7f030039;
        public static final int row_add_to_playlist = 0x7f03003a;
        public static final int row_all_types = 0x7f03003b;
        public static final int row_app = 0x7f03003c;
        public static final int row_artist = 0x7f03003d;
        public static final int row_base = 0x7f03003e;
        public static final int row_bookmarks = 0x7f03003f;
        public static final int row_bookmarks_folder = 0x7f030040;
        public static final int row_favorite = 0x7f030041;
        public static final int row_files = 0x7f030042;
        public static final int row_files_multichoise = 0x7f030043;
        public static final int row_folders = 0x7f030044;
        public static final int row_folders_grid = 0x7f030045;
        public static final int row_genre = 0x7f030046;
        public static final int row_genres = 0x7f030047;
        public static final int row_images = 0x7f030048;
        public static final int row_images_album = 0x7f030049;
        public static final int row_item_pager_image = 0x7f03004a;
        public static final int row_item_pager_image_gif = 0x7f03004b;
        public static final int row_list_track = 0x7f03004c;
        public static final int row_menu = 0x7f03004d;
        public static final int row_music = 0x7f03004e;
        public static final int row_music_album_artist = 0x7f03004f;
        public static final int row_music_album_artist_grid = 0x7f030050;
        public static final int row_music_grid = 0x7f030051;
        public static final int row_playlist = 0x7f030052;
        public static final int row_search_dropdoun = 0x7f030053;
        public static final int row_spinner_image = 0x7f030054;
        public static final int row_spinner_image_dropdown = 0x7f030055;
        public static final int row_spinner_text = 0x7f030056;
        public static final int row_spinner_text_dropdown = 0x7f030057;
        public static final int row_title = 0x7f030058;
        public static final int row_track_list_video = 0x7f030059;
        public static final int row_video = 0x7f03005a;
        public static final int row_video_grid = 0x7f03005b;
        public static final int splash_activity = 0x7f03005c;
        public static final int submenu = 0x7f03005d;
        public static final int submenu_favorite = 0x7f03005e;
        public static final int submenu_folders = 0x7f03005f;
        public static final int submenu_new_window = 0x7f030060;
        public static final int submenu_search = 0x7f030061;
        public static final int video_player_media_controller = 0x7f030062;
        public static final int widget_player = 0x7f030063;
        public static final int widget_player_new = 0x7f030064;
    }

    public static final class dimen {
        public static final int item_height = 0x7f090008;
        public static final int place_autocomplete_button_padding = 0x7f090009;
        public static final int place_autocomplete_powered_by_google_height = 0x7f09000a;
        public static final int place_autocomplete_powered_by_google_start = 0x7f09000b;
        public static final int place_autocomplete_prediction_height = 0x7f09000c;
        public static final int place_autocomplete_prediction_horizontal_margin = 0x7f09000d;
        public static final int place_autocomplete_prediction_primary_text = 0x7f09000e;
        public static final int place_autocomplete_prediction_secondary_text = 0x7f09000f;
        public static final int place_autocomplete_progress_horizontal_margin = 0x7f090010;
        public static final int place_autocomplete_progress_size = 0x7f090011;
        public static final int place_autocomplete_separator_start = 0x7f090012;
        public static final int rateme__button_title_size = 0x7f090000;
        public static final int rateme__default_padding = 0x7f090001;
        public static final int rateme__dialog_title_height = 0x7f090002;
        public static final int rateme__horizontal_spacing = 0x7f090003;
        public static final int rateme__horizontal_spacing_small = 0x7f090004;
        public static final int rateme__icon_size = 0x7f090005;
        public static final int rateme__small_padding = 0x7f090006;
        public static final int rateme__text_size = 0x7f090007;
        public static final int section_div_height = 0x7f090013;
        public static final int tab_host_default_height = 0x7f090014;
    }

    public static final class color {
        public static final int bg_app = 0x7f0b0000;
        public static final int bg_viewer = 0x7f0b0001;
        public static final int black = 0x7f0b0002;
        public static final int black_opacity = 0x7f0b0003;
        public static final int blue = 0x7f0b0004;
        public static final int blue_dark = 0x7f0b0005;
        public static final int blue_light = 0x7f0b0006;
        public static final int blue_opacity = 0x7f0b0007;
        public static final int button_first = 0x7f0b0008;
        public static final int button_second = 0x7f0b0009;
        public static final int common_action_bar_splitter = 0x7f0b000a;
        public static final int common_google_signin_btn_text_dark = 0x7f0b0037;
        public static final int common_google_signin_btn_text_dark_default = 0x7f0b000b;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0b000c;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0b000d;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0b000e;
        public static final int common_google_signin_btn_text_light = 0x7f0b0038;
        public static final int common_google_signin_btn_text_light_default = 0x7f0b000f;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0b0010;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0b0011;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0b0012;
        public static final int common_plus_signin_btn_text_dark = 0x7f0b0039;
        public static final int common_plus_signin_btn_text_dark_default = 0x7f0b0013;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0b0014;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f0b0015;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0b0016;
        public static final int common_plus_signin_btn_text_light = 0x7f0b003a;
        public static final int common_plus_signin_btn_text_light_default = 0x7f0b0017;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f0b0018;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f0b0019;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f0b001a;
        public static final int cream = 0x7f0b001b;
        public static final int cream_dark = 0x7f0b001c;
        public static final int cream_light = 0x7f0b001d;
        public static final int cyan = 0x7f0b001e;
        public static final int dark_blue = 0x7f0b001f;
        public static final int gray = 0x7f0b0020;
        public static final int gray_dark = 0x7f0b0021;
        public static final int green = 0x7f0b0022;
        public static final int orange = 0x7f0b0023;
        public static final int pink = 0x7f0b0024;
        public static final int place_autocomplete_prediction_primary_text = 0x7f0b0025;
        public static final int place_autocomplete_prediction_primary_text_highlight = 0x7f0b0026;
        public static final int place_autocomplete_prediction_secondary_text = 0x7f0b0027;
        public static final int place_autocomplete_search_hint = 0x7f0b0028;
        public static final int place_autocomplete_search_text = 0x7f0b0029;
        public static final int place_autocomplete_separator = 0x7f0b002a;
        public static final int red = 0x7f0b002b;
        public static final int shadow_black_end = 0x7f0b002c;
        public static final int shadow_black_start = 0x7f0b002d;
        public static final int shadow_blue_end = 0x7f0b002e;
        public static final int shadow_blue_start = 0x7f0b002f;
        public static final int shadow_player_end = 0x7f0b0030;
        public static final int shadow_player_start = 0x7f0b0031;
        public static final int title_bar = 0x7f0b0032;
        public static final int video_plyer_bg = 0x7f0b0033;
        public static final int white = 0x7f0b0034;
        public static final int white_light = 0x7f0b0035;
        public static final int white_opacity = 0x7f0b0036;
    }
}
