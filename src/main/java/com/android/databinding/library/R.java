package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099862;
        public static final int notification_icon_bg_color = 2131099863;
        public static final int ripple_material_light = 2131099890;
        public static final int secondary_text_default_material_light = 2131099893;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165293;
        public static final int compat_button_inset_vertical_material = 2131165294;
        public static final int compat_button_padding_horizontal_material = 2131165295;
        public static final int compat_button_padding_vertical_material = 2131165296;
        public static final int compat_control_corner_material = 2131165297;
        public static final int notification_action_icon_size = 2131165463;
        public static final int notification_action_text_size = 2131165464;
        public static final int notification_big_circle_margin = 2131165465;
        public static final int notification_content_margin_start = 2131165466;
        public static final int notification_large_icon_height = 2131165467;
        public static final int notification_large_icon_width = 2131165468;
        public static final int notification_main_column_padding_top = 2131165469;
        public static final int notification_media_narrow_margin = 2131165470;
        public static final int notification_right_icon_size = 2131165471;
        public static final int notification_right_side_padding_top = 2131165472;
        public static final int notification_small_icon_background_padding = 2131165473;
        public static final int notification_small_icon_size_as_large = 2131165474;
        public static final int notification_subtext_size = 2131165475;
        public static final int notification_top_pad = 2131165476;
        public static final int notification_top_pad_large_text = 2131165477;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231185;
        public static final int notification_bg = 2131231186;
        public static final int notification_bg_low = 2131231187;
        public static final int notification_bg_low_normal = 2131231188;
        public static final int notification_bg_low_pressed = 2131231189;
        public static final int notification_bg_normal = 2131231190;
        public static final int notification_bg_normal_pressed = 2131231191;
        public static final int notification_icon_background = 2131231192;
        public static final int notification_template_icon_bg = 2131231193;
        public static final int notification_template_icon_low_bg = 2131231194;
        public static final int notification_tile_bg = 2131231195;
        public static final int notify_panel_notification_icon_bg = 2131231196;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296476;
        public static final int action_divider = 2131296478;
        public static final int action_image = 2131296479;
        public static final int action_text = 2131296486;
        public static final int actions = 2131296488;
        public static final int async = 2131296501;
        public static final int blocking = 2131296511;
        public static final int chronometer = 2131296557;
        public static final int forever = 2131296691;
        public static final int icon = 2131296710;
        public static final int icon_group = 2131296711;
        public static final int info = 2131296735;
        public static final int italic = 2131296740;
        public static final int line1 = 2131296794;
        public static final int line3 = 2131296795;
        public static final int normal = 2131296915;
        public static final int notification_background = 2131296916;
        public static final int notification_main_column = 2131296917;
        public static final int notification_main_column_container = 2131296918;
        public static final int right_icon = 2131297023;
        public static final int right_side = 2131297024;
        public static final int text = 2131297166;
        public static final int text2 = 2131297167;
        public static final int time = 2131297183;
        public static final int title = 2131297189;
        public static final int dataBinding = 2131296594;

        private id() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493141;
        public static final int notification_action_tombstone = 2131493142;
        public static final int notification_template_custom_big = 2131493149;
        public static final int notification_template_icon_group = 2131493150;
        public static final int notification_template_part_chronometer = 2131493154;
        public static final int notification_template_part_time = 2131493155;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755460;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820858;
        public static final int TextAppearance_Compat_Notification_Info = 2131820859;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820861;
        public static final int TextAppearance_Compat_Notification_Time = 2131820864;
        public static final int TextAppearance_Compat_Notification_Title = 2131820866;
        public static final int Widget_Compat_NotificationActionContainer = 2131821040;
        public static final int Widget_Compat_NotificationActionText = 2131821041;

        private style() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130968808;
        public static final int fontProviderAuthority = 2130968810;
        public static final int fontProviderCerts = 2130968811;
        public static final int fontProviderFetchStrategy = 2130968812;
        public static final int fontProviderFetchTimeout = 2130968813;
        public static final int fontProviderPackage = 2130968814;
        public static final int fontProviderQuery = 2130968815;
        public static final int fontStyle = 2130968816;
        public static final int fontWeight = 2130968818;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968808, 2130968816, 2130968817, 2130968818, 2130969245};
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

        private styleable() {
        }
    }
}
