package com.renvivik.adsdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ad_icon_shape = 2131230841;
        public static int ic_video_detail_close = 2131231236;
        public static int icon_ad = 2131231246;
        public static int qshan_button_shape = 2131231534;
        public static int shake = 2131231542;
        public static int shake_bg = 2131231543;
        public static int shape_reward_bg = 2131231553;
        public static int shape_reward_bt = 2131231554;
        public static int shape_splash_bt = 2131231556;
    }

    public static final class id {
        private id() {
        }

        public static int ad_image = 2131296337;
        public static int ad_skip = 2131296338;
        public static int iv_close = 2131296991;
        public static int iv_img = 2131297011;
        public static int layout = 2131297666;
        public static int llAdHint = 2131297698;
        public static int rlShake = 2131298185;
        public static int tvJump = 2131298446;
        public static int tvRewardGet = 2131298448;
        public static int tvRewardQuit = 2131298449;
        public static int tvTitle = 2131298452;
        public static int video_close = 2131298667;
        public static int video_image = 2131298669;
        public static int video_progress = 2131298670;
        public static int video_timer = 2131298671;
        public static int video_view = 2131298672;
        public static int video_web = 2131298673;
        public static int vsBottom = 2131298693;
        public static int vsLeft = 2131298694;
        public static int vsRight = 2131298695;
        public static int vsShake = 2131298696;
        public static int vsTop = 2131298697;
    }

    public static final class layout {
        private layout() {
        }

        public static int renvivik_activity_video = 2131493378;
        public static int renvivik_banner_layout = 2131493379;
        public static int renvivik_dialog_insert = 2131493380;
        public static int renvivik_dialog_reward = 2131493381;
        public static int renvivik_native_layout = 2131493382;
        public static int renvivik_splash_layout = 2131493383;
        public static int viewstub_shake = 2131493514;
        public static int viewstub_text_bottom = 2131493515;
        public static int viewstub_text_left = 2131493516;
        public static int viewstub_text_right = 2131493517;
        public static int viewstub_text_top = 2131493518;
    }

    public static final class xml {
        private xml() {
        }

        public static int baidu_file_path = 2132082690;
        public static int csj_file_paths = 2132082692;
        public static int gdt_file_path = 2132082694;
        public static int qs_file_paths = 2132082706;
    }
}
