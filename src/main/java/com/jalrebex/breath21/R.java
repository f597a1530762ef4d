package com.jalrebex.breath21;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034222;
        public static int logo_background = 2131034224;
        public static int logo_png_background = 2131034223;
        public static int white = 2131034720;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_logo = 2131165270;
        public static int baseline_home_24 = 2131165273;
        public static int baseline_notifications_24 = 2131165274;
        public static int baseline_settings_24 = 2131165275;
        public static int baseline_signal_wifi_statusbar_connected_no_internet_4_24 = 2131165276;
        public static int ic_launcher_background = 2131165313;
        public static int ic_launcher_foreground = 2131165314;
        public static int logo = 2131165323;
        public static int logo2 = 2131165324;

        private drawable() {
        }
    }

    public static final class id {
        public static int home = 2131230937;
        public static int my_image = 2131231026;
        public static int notification = 2131231042;
        public static int settings = 2131231108;
        public static int site = 2131231116;
        public static int swipeRefreshLayout = 2131231150;
        public static int try_again_button = 2131231201;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_home = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_no_internet = 2131427358;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int loading = 2131689474;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int default_web_client_id = 2131755064;
        public static int firebase_database_url = 2131755073;
        public static int gcm_defaultSenderId = 2131755074;
        public static int google_api_key = 2131755075;
        public static int google_app_id = 2131755076;
        public static int google_crash_reporting_api_key = 2131755077;
        public static int google_storage_bucket = 2131755078;
        public static int hello_blank_fragment = 2131755079;
        public static int project_id = 2131755178;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Softtr = 2131820659;
        public static int Theme_Softtr = 2131821123;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int network_security_config = 2131951619;

        private xml() {
        }
    }
}
