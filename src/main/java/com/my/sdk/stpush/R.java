package com.my.sdk.stpush;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }

        public static final int font = 2130969078;
        public static final int fontProviderAuthority = 2130969080;
        public static final int fontProviderCerts = 2130969081;
        public static final int fontProviderFetchStrategy = 2130969082;
        public static final int fontProviderFetchTimeout = 2130969083;
        public static final int fontProviderPackage = 2130969084;
        public static final int fontProviderQuery = 2130969085;
        public static final int fontStyle = 2130969086;
        public static final int fontWeight = 2130969088;
    }

    public static final class bool {

        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2131034119;
    }

    public static final class color {

        private color() {
        }

        public static final int notification_action_color_filter = 2131100011;
        public static final int notification_icon_bg_color = 2131100012;
        public static final int notification_material_background_media_default_color = 2131100013;
        public static final int primary_text_default_material_dark = 2131100018;
        public static final int ripple_material_light = 2131100032;
        public static final int secondary_text_default_material_dark = 2131100033;
        public static final int secondary_text_default_material_light = 2131100034;
        public static final int st_push_222222 = 2131100037;
        public static final int st_push_999999 = 2131100038;
        public static final int st_push_f2f2f2 = 2131100039;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165289;
        public static final int compat_button_inset_vertical_material = 2131165290;
        public static final int compat_button_padding_horizontal_material = 2131165291;
        public static final int compat_button_padding_vertical_material = 2131165292;
        public static final int compat_control_corner_material = 2131165293;
        public static final int notification_action_icon_size = 2131165803;
        public static final int notification_action_text_size = 2131165804;
        public static final int notification_big_circle_margin = 2131165805;
        public static final int notification_content_margin_start = 2131165806;
        public static final int notification_large_icon_height = 2131165807;
        public static final int notification_large_icon_width = 2131165808;
        public static final int notification_main_column_padding_top = 2131165809;
        public static final int notification_media_narrow_margin = 2131165810;
        public static final int notification_right_icon_size = 2131165811;
        public static final int notification_right_side_padding_top = 2131165812;
        public static final int notification_small_icon_background_padding = 2131165813;
        public static final int notification_small_icon_size_as_large = 2131165814;
        public static final int notification_subtext_size = 2131165815;
        public static final int notification_top_pad = 2131165816;
        public static final int notification_top_pad_large_text = 2131165817;
        public static final int st_push_titlebar_height = 2131165828;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int notification_action_background = 2131231174;
        public static final int notification_bg = 2131231176;
        public static final int notification_bg_low = 2131231177;
        public static final int notification_bg_low_normal = 2131231178;
        public static final int notification_bg_low_pressed = 2131231179;
        public static final int notification_bg_normal = 2131231180;
        public static final int notification_bg_normal_pressed = 2131231181;
        public static final int notification_icon_background = 2131231182;
        public static final int notification_template_icon_bg = 2131231184;
        public static final int notification_template_icon_low_bg = 2131231185;
        public static final int notification_tile_bg = 2131231186;
        public static final int notify_panel_notification_icon_bg = 2131231187;
        public static final int st_push_ic_back = 2131231282;
        public static final int st_push_notice_appdownloader_action_bg = 2131231283;
        public static final int st_push_notice_close = 2131231284;
        public static final int st_push_notice_down_pause = 2131231285;
        public static final int st_push_notice_down_start = 2131231286;
        public static final int st_push_notice_shape_rectangle_ffffff_15 = 2131231287;
        public static final int xm_ads_notice_appdownloader_download_progress_bar_horizontal = 2131231431;
    }

    public static final class id {

        private id() {
        }

        public static final int action0 = 2131296329;
        public static final int action_container = 2131296340;
        public static final int action_divider = 2131296342;
        public static final int action_image = 2131296343;
        public static final int action_text = 2131296349;
        public static final int actions = 2131296350;
        public static final int async = 2131296397;
        public static final int blocking = 2131296422;
        public static final int cancel_action = 2131296460;
        public static final int chronometer = 2131296490;
        public static final int end_padder = 2131296587;
        public static final int forever = 2131296621;
        public static final int icon = 2131296664;
        public static final int icon_group = 2131296668;
        public static final int info = 2131296712;
        public static final int italic = 2131296721;
        public static final int line1 = 2131297391;
        public static final int line3 = 2131297392;
        public static final int media_actions = 2131297483;
        public static final int normal = 2131297537;
        public static final int notification_background = 2131297539;
        public static final int notification_main_column = 2131297541;
        public static final int notification_main_column_container = 2131297542;
        public static final int right_icon = 2131297631;
        public static final int right_side = 2131297634;
        public static final int st_push_container = 2131297745;
        public static final int st_push_fl_title_options = 2131297746;
        public static final int st_push_iv_back = 2131297747;
        public static final int st_push_iv_title_back = 2131297748;
        public static final int st_push_iv_title_center = 2131297749;
        public static final int st_push_iv_title_options = 2131297750;
        public static final int st_push_ll_title_back = 2131297751;
        public static final int st_push_notice_appdownloader_action = 2131297752;
        public static final int st_push_notice_appdownloader_desc = 2131297753;
        public static final int st_push_notice_appdownloader_download_progress = 2131297754;
        public static final int st_push_notice_appdownloader_download_size = 2131297755;
        public static final int st_push_notice_appdownloader_download_status = 2131297756;
        public static final int st_push_notice_appdownloader_download_text = 2131297757;
        public static final int st_push_notice_appdownloader_icon = 2131297758;
        public static final int st_push_notification_bg = 2131297759;
        public static final int st_push_notification_date = 2131297760;
        public static final int st_push_notification_icon = 2131297761;
        public static final int st_push_notification_icon2 = 2131297762;
        public static final int st_push_notification_style1 = 2131297763;
        public static final int st_push_notification_style1_content = 2131297764;
        public static final int st_push_notification_style1_title = 2131297765;
        public static final int st_push_rl_title_options_prom = 2131297766;
        public static final int st_push_root_view = 2131297767;
        public static final int st_push_tv_title_back_content = 2131297768;
        public static final int st_push_tv_title_content = 2131297769;
        public static final int st_push_tv_title_options = 2131297770;
        public static final int st_push_tv_title_prom = 2131297771;
        public static final int st_push_web = 2131297772;
        public static final int status_bar_latest_event_content = 2131297781;
        public static final int text = 2131297831;
        public static final int text2 = 2131297832;
        public static final int time = 2131297850;
        public static final int title = 2131297859;
        public static final int xm_ads_title_bar = 2131298476;
    }

    public static final class integer {

        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131361800;
        public static final int status_bar_notification_info_maxnum = 2131361817;
    }

    public static final class layout {

        private layout() {
        }

        public static final int notification_action = 2131493302;
        public static final int notification_action_tombstone = 2131493303;
        public static final int notification_media_action = 2131493304;
        public static final int notification_media_cancel_action = 2131493305;
        public static final int notification_template_big_media = 2131493306;
        public static final int notification_template_big_media_custom = 2131493307;
        public static final int notification_template_big_media_narrow = 2131493308;
        public static final int notification_template_big_media_narrow_custom = 2131493309;
        public static final int notification_template_custom_big = 2131493310;
        public static final int notification_template_icon_group = 2131493311;
        public static final int notification_template_lines_media = 2131493312;
        public static final int notification_template_media = 2131493313;
        public static final int notification_template_media_custom = 2131493314;
        public static final int notification_template_part_chronometer = 2131493315;
        public static final int notification_template_part_time = 2131493316;
        public static final int st_push_activity_h5 = 2131493332;
        public static final int st_push_appdownloader_notification_layout = 2131493333;
        public static final int st_push_layout_title_right_prom = 2131493334;
        public static final int st_push_notification = 2131493335;
    }

    public static final class string {

        private string() {
        }

        public static final int st_push_err_net = 2131755241;
        public static final int st_push_permission_download = 2131755242;
        public static final int st_push_permission_download_pause = 2131755243;
        public static final int st_push_permission_download_start = 2131755244;
        public static final int st_push_permission_download_storage = 2131755245;
        public static final int st_push_permission_download_waiting = 2131755246;
        public static final int st_push_web_err_net = 2131755247;
        public static final int st_push_web_err_retry = 2131755248;
        public static final int status_bar_notification_info_overflow = 2131755249;
    }

    public static final class style {

        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131820920;
        public static final int TextAppearance_Compat_Notification_Info = 2131820921;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820922;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820923;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820924;
        public static final int TextAppearance_Compat_Notification_Media = 2131820925;
        public static final int TextAppearance_Compat_Notification_Time = 2131820926;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820927;
        public static final int TextAppearance_Compat_Notification_Title = 2131820928;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820929;
        public static final int Widget_Compat_NotificationActionContainer = 2131821159;
        public static final int Widget_Compat_NotificationActionText = 2131821160;
        public static final int st_push_notice_appdownloader_style_notification_text = 2131821289;
        public static final int st_push_notice_appdownloader_style_notification_title = 2131821290;
        public static final int st_push_notice_appdownloader_style_progress_bar = 2131821291;
        public static final int st_push_root_activity = 2131821292;
        public static final int st_push_root_bg = 2131821293;
        public static final int st_push_view_driverline = 2131821294;
    }

    public static final class xml {

        private xml() {
        }

        public static final int st_push_core_framework_permission_file_paths = 2131951622;
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int[] FontFamily = {
                2130969080, 2130969081, 2130969082, 2130969083,
                2130969084, 2130969085
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969078,
                2130969086, 2130969087, 2130969088, 2130969991
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
