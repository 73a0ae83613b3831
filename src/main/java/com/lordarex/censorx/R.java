package com.lordarex.censorx;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int bg_default = 2131034145;
        public static int bg_elevated = 2131034146;
        public static int bg_panel = 2131034147;
        public static int border_subtle = 2131034148;
        public static int brand_on_primary = 2131034149;
        public static int brand_primary = 2131034150;
        public static int brand_primary_dark = 2131034151;
        public static int ic_launcher_background = 2131034214;
        public static int text_muted = 2131034891;
        public static int text_primary = 2131034892;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_shield = 2131165336;
    }

    public static final class id {
        private id() {}
        public static int btnFeedback = 2131230821;
        public static int btnResetSession = 2131230822;
        public static int btnSettings = 2131230823;
        public static int btnStart = 2131230824;
        public static int btnStop = 2131230825;
        public static int btnWebsite = 2131230826;
        public static int censorBlur = 2131230832;
        public static int censorBox = 2131230833;
        public static int censorGroup = 2131230834;
        public static int censorPixel = 2131230835;
        public static int intervalSlider = 2131230959;
        public static int modeGroup = 2131231005;
        public static int modeInfinity = 2131231006;
        public static int modePro = 2131231007;
        public static int switchAudioMute = 2131231166;
        public static int switchEnabled = 2131231167;
        public static int thresholdSlider = 2131231198;
        public static int txtCensor = 2131231218;
        public static int txtIntervalValue = 2131231219;
        public static int txtMode = 2131231220;
        public static int txtPermissions = 2131231221;
        public static int txtStats = 2131231222;
        public static int txtStatsSession = 2131231223;
        public static int txtStatsTotal = 2131231224;
        public static int txtThresholdValue = 2131231225;
    }

    public static final class layout {
        private layout() {}
        public static int activity_main = 2131427356;
        public static int activity_settings = 2131427357;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131689500;
        public static int btn_feedback = 2131689508;
        public static int btn_feedback_sub = 2131689509;
        public static int btn_reset_session = 2131689510;
        public static int btn_settings = 2131689511;
        public static int btn_start = 2131689512;
        public static int btn_stop = 2131689513;
        public static int btn_website = 2131689514;
        public static int lordarex_brand = 2131689515;
        public static int lordarex_website = 2131689516;
        public static int lordarex_website_url = 2131689517;
        public static int censor_blur = 2131689525;
        public static int censor_box = 2131689526;
        public static int censor_pixel = 2131689527;
        public static int feedback_email = 2131689537;
        public static int feedback_hint = 2131689538;
        public static int feedback_section = 2131689539;
        public static int feedback_subject = 2131689540;
        public static int main_subtitle = 2131689560;
        public static int mode_infinity = 2131689583;
        public static int mode_infinity_hint = 2131689584;
        public static int mode_pro = 2131689585;
        public static int mode_pro_hint = 2131689586;
        public static int permissions_label = 2131689654;
        public static int setting_audio_mute = 2131689659;
        public static int setting_censor = 2131689660;
        public static int setting_enabled = 2131689661;
        public static int setting_enabled_sub = 2131689662;
        public static int setting_interval = 2131689663;
        public static int setting_mode = 2131689664;
        public static int setting_threshold = 2131689665;
        public static int settings_title = 2131689666;
        public static int stats_section = 2131689669;
        public static int stats_session = 2131689670;
        public static int stats_total = 2131689671;
    }

    public static final class style {
        private style() {}
        public static int Theme_CensorX = 2131755553;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
    }
}
