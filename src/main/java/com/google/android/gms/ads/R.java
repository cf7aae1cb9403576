package com.google.android.gms.ads;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int ambientEnabled = 2130772009;
        public static final int buttonSize = 2130772010;
        public static final int cameraBearing = 2130771994;
        public static final int cameraTargetLat = 2130771995;
        public static final int cameraTargetLng = 2130771996;
        public static final int cameraTilt = 2130771997;
        public static final int cameraZoom = 2130771998;
        public static final int circleCrop = 2130771992;
        public static final int colorScheme = 2130772011;
        public static final int imageAspectRatio = 2130771991;
        public static final int imageAspectRatioAdjust = 2130771990;
        public static final int liteMode = 2130771999;
        public static final int mapType = 2130771993;
        public static final int scopeUris = 2130772012;
        public static final int uiCompass = 2130772000;
        public static final int uiMapToolbar = 2130772008;
        public static final int uiRotateGestures = 2130772001;
        public static final int uiScrollGestures = 2130772002;
        public static final int uiTiltGestures = 2130772003;
        public static final int uiZoomControls = 2130772004;
        public static final int uiZoomGestures = 2130772005;
        public static final int useViewLifecycle = 2130772006;
        public static final int zOrderOnTop = 2130772007;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131427338;
        public static final int common_google_signin_btn_text_dark = 2131427383;
        public static final int common_google_signin_btn_text_dark_default = 2131427339;
        public static final int common_google_signin_btn_text_dark_disabled = 2131427340;
        public static final int common_google_signin_btn_text_dark_focused = 2131427341;
        public static final int common_google_signin_btn_text_dark_pressed = 2131427342;
        public static final int common_google_signin_btn_text_light = 2131427384;
        public static final int common_google_signin_btn_text_light_default = 2131427343;
        public static final int common_google_signin_btn_text_light_disabled = 2131427344;
        public static final int common_google_signin_btn_text_light_focused = 2131427345;
        public static final int common_google_signin_btn_text_light_pressed = 2131427346;
        public static final int common_plus_signin_btn_text_dark = 2131427385;
        public static final int common_plus_signin_btn_text_dark_default = 2131427347;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131427348;
        public static final int common_plus_signin_btn_text_dark_focused = 2131427349;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131427350;
        public static final int common_plus_signin_btn_text_light = 2131427386;
        public static final int common_plus_signin_btn_text_light_default = 2131427351;
        public static final int common_plus_signin_btn_text_light_disabled = 2131427352;
        public static final int common_plus_signin_btn_text_light_focused = 2131427353;
        public static final int common_plus_signin_btn_text_light_pressed = 2131427354;
        public static final int place_autocomplete_prediction_primary_text = 2131427365;
        public static final int place_autocomplete_prediction_primary_text_highlight = 2131427366;
        public static final int place_autocomplete_prediction_secondary_text = 2131427367;
        public static final int place_autocomplete_search_hint = 2131427368;
        public static final int place_autocomplete_search_text = 2131427369;
        public static final int place_autocomplete_separator = 2131427370;
    }

    public static final class dimen {
        public static final int place_autocomplete_button_padding = 2131296265;
        public static final int place_autocomplete_powered_by_google_height = 2131296266;
        public static final int place_autocomplete_powered_by_google_start = 2131296267;
        public static final int place_autocomplete_prediction_height = 2131296268;
        public static final int place_autocomplete_prediction_horizontal_margin = 2131296269;
        public static final int place_autocomplete_prediction_primary_text = 2131296270;
        public static final int place_autocomplete_prediction_secondary_text = 2131296271;
        public static final int place_autocomplete_progress_horizontal_margin = 2131296272;
        public static final int place_autocomplete_progress_size = 2131296273;
        public static final int place_autocomplete_separator_start = 2131296274;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837517;
        public static final int common_google_signin_btn_icon_dark = 2130837518;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837519;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837520;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837521;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837522;
        public static final int common_google_signin_btn_icon_light = 2130837523;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837524;
        public static final int common_google_signin_btn_icon_light_focused = 2130837525;
        public static final int common_google_signin_btn_icon_light_normal = 2130837526;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837527;
        public static final int common_google_signin_btn_text_dark = 2130837528;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837529;
        public static final int common_google_signin_btn_text_dark_focused = 2130837530;
        public static final int common_google_signin_btn_text_dark_normal = 2130837531;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837532;
        public static final int common_google_signin_btn_text_light = 2130837533;
        public static final int common_google_signin_btn_text_light_disabled = 2130837534;
        public static final int common_google_signin_btn_text_light_focused = 2130837535;
        public static final int common_google_signin_btn_text_light_normal = 2130837536;
        public static final int common_google_signin_btn_text_light_pressed = 2130837537;
        public static final int common_ic_googleplayservices = 2130837538;
        public static final int common_plus_signin_btn_icon_dark = 2130837539;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837540;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837541;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837542;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837543;
        public static final int common_plus_signin_btn_icon_light = 2130837544;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837545;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837546;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837547;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837548;
        public static final int common_plus_signin_btn_text_dark = 2130837549;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837550;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837551;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837552;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837553;
        public static final int common_plus_signin_btn_text_light = 2130837554;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837555;
        public static final int common_plus_signin_btn_text_light_focused = 2130837556;
        public static final int common_plus_signin_btn_text_light_normal = 2130837557;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837558;
        public static final int places_ic_clear = 2130837654;
        public static final int places_ic_search = 2130837655;
        public static final int powered_by_google_dark = 2130837656;
        public static final int powered_by_google_light = 2130837657;
    }

    public static final class id {
        public static final int adjust_height = 2131689477;
        public static final int adjust_width = 2131689478;
        public static final int auto = 2131689487;
        public static final int dark = 2131689488;
        public static final int hybrid = 2131689480;
        public static final int icon_only = 2131689484;
        public static final int light = 2131689489;
        public static final int none = 2131689479;
        public static final int normal = 2131689481;
        public static final int place_autocomplete_clear_button = 2131689614;
        public static final int place_autocomplete_powered_by_google = 2131689616;
        public static final int place_autocomplete_prediction_primary_text = 2131689618;
        public static final int place_autocomplete_prediction_secondary_text = 2131689619;
        public static final int place_autocomplete_progress = 2131689617;
        public static final int place_autocomplete_search_button = 2131689612;
        public static final int place_autocomplete_search_input = 2131689613;
        public static final int place_autocomplete_separator = 2131689615;
        public static final int satellite = 2131689482;
        public static final int standard = 2131689485;
        public static final int terrain = 2131689483;
        public static final int wide = 2131689486;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131492864;
    }

    public static final class layout {
        public static final int place_autocomplete_fragment = 2130903088;
        public static final int place_autocomplete_item_powered_by_google = 2130903089;
        public static final int place_autocomplete_item_prediction = 2130903090;
        public static final int place_autocomplete_progress = 2130903091;
    }

    public static final class raw {
        public static final int gtm_analytics = 2131165184;
    }

    public static final class string {
        public static final int accept = 2131230759;
        public static final int auth_google_play_services_client_facebook_display_name = 2131230794;
        public static final int auth_google_play_services_client_google_display_name = 2131230795;
        public static final int common_google_play_services_api_unavailable_text = 2131230720;
        public static final int common_google_play_services_enable_button = 2131230721;
        public static final int common_google_play_services_enable_text = 2131230722;
        public static final int common_google_play_services_enable_title = 2131230723;
        public static final int common_google_play_services_install_button = 2131230724;
        public static final int common_google_play_services_install_text_phone = 2131230725;
        public static final int common_google_play_services_install_text_tablet = 2131230726;
        public static final int common_google_play_services_install_title = 2131230727;
        public static final int common_google_play_services_invalid_account_text = 2131230728;
        public static final int common_google_play_services_invalid_account_title = 2131230729;
        public static final int common_google_play_services_network_error_text = 2131230730;
        public static final int common_google_play_services_network_error_title = 2131230731;
        public static final int common_google_play_services_notification_ticker = 2131230732;
        public static final int common_google_play_services_restricted_profile_text = 2131230733;
        public static final int common_google_play_services_restricted_profile_title = 2131230734;
        public static final int common_google_play_services_sign_in_failed_text = 2131230735;
        public static final int common_google_play_services_sign_in_failed_title = 2131230736;
        public static final int common_google_play_services_unknown_issue = 2131230737;
        public static final int common_google_play_services_unsupported_text = 2131230738;
        public static final int common_google_play_services_unsupported_title = 2131230739;
        public static final int common_google_play_services_update_button = 2131230740;
        public static final int common_google_play_services_update_text = 2131230741;
        public static final int common_google_play_services_update_title = 2131230742;
        public static final int common_google_play_services_updating_text = 2131230743;
        public static final int common_google_play_services_updating_title = 2131230744;
        public static final int common_google_play_services_wear_update_text = 2131230745;
        public static final int common_open_on_phone = 2131230746;
        public static final int common_signin_button_text = 2131230747;
        public static final int common_signin_button_text_long = 2131230748;
        public static final int create_calendar_message = 2131230825;
        public static final int create_calendar_title = 2131230826;
        public static final int decline = 2131230830;
        public static final int place_autocomplete_clear_button = 2131230749;
        public static final int place_autocomplete_search_hint = 2131230750;
        public static final int store_picture_message = 2131230997;
        public static final int store_picture_title = 2131230998;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131558421;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130771990, 2130771991, 2130771992};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] MapAttrs = {2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998,
                2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006,
                2130772007, 2130772008, 2130772009};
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
        public static final int[] SignInButton = {2130772010, 2130772011, 2130772012};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
