package com.solrotra.app;

public final class R {

    private R() {
    }

    public static final class color {
        public static int accent_glow = 2131034137;
        public static int accent_orange = 2131034140;
        public static int accent_orange_dark = 2131034141;
        public static int accent_orange_light = 2131034142;
        public static int black = 2131034149;
        public static int dark_bg = 2131034175;
        public static int dark_border = 2131034176;
        public static int dark_card = 2131034177;
        public static int dark_surface = 2131034178;
        public static int error_red = 2131034223;
        public static int google_red = 2131034226;
        public static int success_green = 2131034899;
        public static int text_hint = 2131034906;
        public static int text_primary = 2131034907;
        public static int text_secondary = 2131034908;
        public static int white = 2131034911;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_btn_google = 2131165306;
        public static int bg_fab_user = 2131165307;
        public static int bg_gradient_dark = 2131165308;
        public static int bg_popup_menu = 2131165309;
        public static int glow_circle = 2131165342;
        public static int ic_google = 2131165354;
        public static int ic_launcher_background = 2131165356;
        public static int ic_launcher_foreground = 2131165357;
        public static int ic_logout = 2131165358;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnGoogleSignIn = 2131230823;
        public static int btnLogout = 2131230824;
        public static int btnRetry = 2131230825;
        public static int errorMessage = 2131230908;
        public static int errorOverlay = 2131230909;
        public static int fabContainer = 2131230914;
        public static int fabInitial = 2131230915;
        public static int fabUser = 2131230916;
        public static int glowRing = 2131230936;
        public static int loginError = 2131230979;
        public static int loginLogo = 2131230980;
        public static int loginProgress = 2131230981;
        public static int loginRoot = 2131230982;
        public static int loginSubtitle = 2131230983;
        public static int loginTitle = 2131230984;
        public static int mainRoot = 2131230986;
        public static int particleView = 2131231090;
        public static int popupAvatar = 2131231097;
        public static int popupEmail = 2131231098;
        public static int popupName = 2131231099;
        public static int splashLine = 2131231156;
        public static int splashLoading = 2131231157;
        public static int splashLogo = 2131231158;
        public static int splashRoot = 2131231159;
        public static int splashTitle = 2131231160;
        public static int userPopup = 2131231236;
        public static int webView = 2131231247;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_splash = 2131427358;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_background = 2131558401;
        public static int ic_launcher_foreground = 2131558402;
        public static int ic_launcher_round = 2131558403;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int logo = 2131689472;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int error_auth_failed = 2131755074;
        public static int error_no_internet = 2131755076;
        public static int error_server = 2131755077;
        public static int loading = 2131755084;
        public static int login_with_google = 2131755085;
        public static int logout = 2131755086;
        public static int sign_in_to_continue = 2131755198;
        public static int welcome_back = 2131755200;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_SolrotraApp = 2131821089;
        public static int Theme_SolrotraApp_Fullscreen = 2131821090;
        public static int Theme_SolrotraApp_Splash = 2131821091;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }
}
