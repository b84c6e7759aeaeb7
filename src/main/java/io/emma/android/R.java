package io.emma.android;

/**
 * Emma Android Library has its own R class.
 */
@SuppressWarnings("all")
public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_close_modal = 2131231038;

        private drawable() {
        }
    }

    public static final class id {
        public static final int close_button;
        public static final int emma_banner_id;
        public static final int emma_main_webview;
        public static final int emma_strip_id;
        public static final int emma_webview;

        static {
            close_button = 2131362036;
            emma_banner_id = 2131362178;
            emma_main_webview = 2131362179;
            emma_strip_id = 2131362180;
            emma_webview = 2131362181;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int emma_activity_webview;
        public static final int emma_webview;

        static {
            emma_activity_webview = 2131558645;
            emma_webview = 2131558646;
        }

        private layout() {
        }
    }
}
