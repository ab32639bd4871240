package com.example.rutlookupchile;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165329;
        public static int ic_launcher_foreground = 2131165330;
        public static int logo = 2131165340;
        public static int logorut = 2131165341;

        private drawable() {
        }
    }

    public static final class id {
        public static int buscarButton = 2131230821;
        public static int privacyNotice = 2131231079;
        public static int rutInput = 2131231093;
        public static int webView = 2131231220;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;

        private string() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034886;

        private color() {
        }
    }

    public static final class style {
        public static int Base_Theme_RUTLookupChile = 2131755128;
        public static int Theme_RUTLookupChile = 2131755637;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int network_security_config = 2131886082;

        private xml() {
        }
    }
}
