/*
 * Defines integer constants grouped into nested classes by kind: attributes, colors, drawables,
 * ids, an integer, strings, a style and styleables. Every nested class has a private constructor,
 * so the constants are only reached statically. The Styleable group repeats Attr values in three
 * int arrays and adds index constants that point into those arrays, which ties the two groups
 * together. Every scalar field is a compile-time constant, so callers copy the number in when they
 * compile and must be rebuilt when a value here changes.
 */
package app.res;

/**
 * The private constructor blocks instances; the class serves only as a namespace.
 */
public final class AppResource {
    private AppResource() {
    }

    /**
     * Attribute constants; the Styleable arrays below repeat these exact values, so changing one
     * here without the matching array entry breaks the link between them.
     */
    public static final class Attr {
        public static final int adSize = 2130968613;
        public static final int adSizes = 2130968614;
        public static final int adUnitId = 2130968615;
        public static final int buttonSize = 2130968706;
        public static final int circleCrop = 2130968752;
        public static final int colorScheme = 2130968795;
        public static final int imageAspectRatio = 2130969092;
        public static final int imageAspectRatioAdjust = 2130969093;
        public static final int scopeUris = 2130969438;

        private Attr() {
        }
    }

    /**
     * Names run alphabetically and values rise by one per entry, with no gaps in this block.
     */
    public static final class Color {
        public static final int common_google_signin_btn_text_dark = 2131099784;
        public static final int common_google_signin_btn_text_dark_default = 2131099785;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099786;
        public static final int common_google_signin_btn_text_dark_focused = 2131099787;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099788;
        public static final int common_google_signin_btn_text_light = 2131099789;
        public static final int common_google_signin_btn_text_light_default = 2131099790;
        public static final int common_google_signin_btn_text_light_disabled = 2131099791;
        public static final int common_google_signin_btn_text_light_focused = 2131099792;
        public static final int common_google_signin_btn_text_light_pressed = 2131099793;

        private Color() {
        }
    }

    public static final class Drawable {
        public static final int common_full_open_on_phone = 2131230896;
        public static final int common_google_signin_btn_icon_dark = 2131230897;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131230898;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230899;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230900;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131230901;
        public static final int common_google_signin_btn_icon_light = 2131230902;
        public static final int common_google_signin_btn_icon_light_disabled = 2131230903;
        public static final int common_google_signin_btn_icon_light_focused = 2131230904;
        public static final int common_google_signin_btn_icon_light_normal = 2131230905;
        public static final int common_google_signin_btn_icon_light_pressed = 2131230906;
        public static final int common_google_signin_btn_text_dark = 2131230907;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230908;
        public static final int common_google_signin_btn_text_dark_focused = 2131230909;
        public static final int common_google_signin_btn_text_dark_normal = 2131230910;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230911;
        public static final int common_google_signin_btn_text_light = 2131230912;
        public static final int common_google_signin_btn_text_light_disabled = 2131230913;
        public static final int common_google_signin_btn_text_light_focused = 2131230914;
        public static final int common_google_signin_btn_text_light_normal = 2131230915;
        public static final int common_google_signin_btn_text_light_pressed = 2131230916;

        private Drawable() {
        }
    }

    /**
     * Id values rise in step with the alphabetical names but skip numbers between entries, so
     * unlike Color they are not consecutive.
     */
    public static final class Id {
        public static final int adjust_height = 2131296382;
        public static final int adjust_width = 2131296383;
        public static final int auto = 2131296395;
        public static final int button = 2131296434;
        public static final int center = 2131296455;
        public static final int dark = 2131296516;
        public static final int icon_only = 2131296660;
        public static final int light = 2131296842;
        public static final int none = 2131297015;
        public static final int normal = 2131297016;
        public static final int progressBar = 2131297075;
        public static final int radio = 2131297085;
        public static final int seek_bar = 2131297209;
        public static final int slide = 2131297225;
        public static final int standard = 2131297259;
        public static final int text = 2131297303;
        public static final int text2 = 2131297304;
        public static final int wide = 2131297574;
        public static final int wrap_content = 2131297578;

        private Id() {
        }
    }

    /**
     * This nested Integer shadows java.lang.Integer inside AppResource, so code in this class that
     * needs the boxed type must write java.lang.Integer.
     */
    public static final class Integer {
        public static final int google_play_services_version = 2131361801;

        private Integer() {
        }
    }

    /**
     * Likewise shadows java.lang.String within AppResource; each field here is an int, not text.
     */
    public static final class String {
        public static final int accept = 2131755039;
        public static final int common_google_play_services_enable_button = 2131755138;
        public static final int common_google_play_services_enable_text = 2131755139;
        public static final int common_google_play_services_enable_title = 2131755140;
        public static final int common_google_play_services_install_button = 2131755141;
        public static final int common_google_play_services_install_text = 2131755142;
        public static final int common_google_play_services_install_title = 2131755143;
        public static final int common_google_play_services_notification_ticker = 2131755144;
        public static final int common_google_play_services_unknown_issue = 2131755145;
        public static final int common_google_play_services_unsupported_text = 2131755146;
        public static final int common_google_play_services_update_button = 2131755147;
        public static final int common_google_play_services_update_text = 2131755148;
        public static final int common_google_play_services_update_title = 2131755149;
        public static final int common_google_play_services_updating_text = 2131755150;
        public static final int common_google_play_services_wear_update_text = 2131755151;
        public static final int common_open_on_phone = 2131755152;
        public static final int common_signin_button_text = 2131755153;
        public static final int common_signin_button_text_long = 2131755154;
        public static final int create_calendar_message = 2131755167;
        public static final int create_calendar_title = 2131755168;
        public static final int debug_menu_ad_information = 2131755174;
        public static final int debug_menu_creative_preview = 2131755175;
        public static final int debug_menu_title = 2131755176;
        public static final int debug_menu_troubleshooting = 2131755177;
        public static final int decline = 2131755178;
        public static final int store_picture_message = 2131755707;
        public static final int store_picture_title = 2131755708;

        private String() {
        }
    }

    public static final class Style {
        public static final int Theme_IAPTheme = 2131820984;

        private Style() {
        }
    }

    /**
     * Pairs each int array with index constants that name positions in it: for every group,
     * Name_attr is the index at which Attr.attr sits in the array Name. Every array lists its
     * values in ascending order, and the indexes follow that order.
     */
    public static final class Styleable {
        /**
         * Holds Attr.adSize, Attr.adSizes and Attr.adUnitId in that order, so
         * AdsAttrs[AdsAttrs_adUnitId] is AdsAttrs[2], which equals Attr.adUnitId.
         */
        public static final int[] AdsAttrs = new int[]{2130968613, 2130968614, 2130968615};
        /**
         * Indexes must match array positions; reordering the array above without renumbering these
         * makes each lookup read a different attribute.
         */
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        /**
         * Same values as Attr.circleCrop, Attr.imageAspectRatio and Attr.imageAspectRatioAdjust;
         * LoadingImageView[LoadingImageView_imageAspectRatio] is element 1, Attr.imageAspectRatio.
         */
        public static final int[] LoadingImageView = new int[]{2130968752, 2130969092, 2130969093};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        /**
         * Same values as Attr.buttonSize, Attr.colorScheme and Attr.scopeUris, indexed 0 to 2 by
         * the three constants that follow.
         */
        public static final int[] SignInButton = new int[]{2130968706, 2130968795, 2130969438};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private Styleable() {
        }
    }
}
