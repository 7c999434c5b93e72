// Holds the resource ids under the names the bindings and screens use; each is the generated R's.
package app.core;

public final class AppResources {
    private AppResources() {
    }

    public static final class Color2 {
        private Color2() {
        }

        public static final int dotActive = com.solvenor.rollingapp.R.color.dot_active;
        public static final int dotInactive = com.solvenor.rollingapp.R.color.dot_inactive;
    }

    public static final class Id {
        private Id() {
        }

        public static final int actions_layout = com.solvenor.rollingapp.R.id.actions_layout;
        public static final int card_image = com.solvenor.rollingapp.R.id.card_image;
        public static final int content_card = com.solvenor.rollingapp.R.id.content_card;
        public static final int detail_text_one = com.solvenor.rollingapp.R.id.detail_text_one;
        public static final int detail_text_two = com.solvenor.rollingapp.R.id.detail_text_two;
        public static final int header_bar = com.solvenor.rollingapp.R.id.header_bar;
        public static final int action_button = com.solvenor.rollingapp.R.id.action_button;
        public static final int header_card = com.solvenor.rollingapp.R.id.header_card;
        public static final int header_image = com.solvenor.rollingapp.R.id.header_image;
        public static final int small_native_view = com.solvenor.rollingapp.R.id.small_native_view;
        public static final int header = com.solvenor.rollingapp.R.id.header;
        public static final int setting1 = com.solvenor.rollingapp.R.id.setting_item_1;
        public static final int setting2 = com.solvenor.rollingapp.R.id.setting_item_2;
        public static final int setting3 = com.solvenor.rollingapp.R.id.setting_item_3;
        public static final int setting4 = com.solvenor.rollingapp.R.id.setting_item_4;
        public static final int setting5 = com.solvenor.rollingapp.R.id.setting_item_5;
        public static final int setting6 = com.solvenor.rollingapp.R.id.setting_item_6;
        public static final int setting7 = com.solvenor.rollingapp.R.id.setting_item_7;
        public static final int nativeAd = com.solvenor.rollingapp.R.id.native_ad;
        public static final int item_switch = com.solvenor.rollingapp.R.id.item_switch;
        public static final int switch_image = com.solvenor.rollingapp.R.id.switch_image;
        public static final int switch_text = com.solvenor.rollingapp.R.id.switch_text;
        public static final int grid = com.solvenor.rollingapp.R.id.home_grid;
        public static final int homeHeader = com.solvenor.rollingapp.R.id.home_header;
        public static final int banner1 = com.solvenor.rollingapp.R.id.home_banner_1;
        public static final int banner2 = com.solvenor.rollingapp.R.id.home_banner_2;
        public static final int banner3 = com.solvenor.rollingapp.R.id.home_banner_3;
        public static final int banner4 = com.solvenor.rollingapp.R.id.home_banner_4;
        public static final int homeImage = com.solvenor.rollingapp.R.id.home_image;
        public static final int label_one = com.solvenor.rollingapp.R.id.label_one;
        public static final int label_text = com.solvenor.rollingapp.R.id.label_text;
        public static final int label_three = com.solvenor.rollingapp.R.id.label_three;
        public static final int label_two = com.solvenor.rollingapp.R.id.label_two;
        public static final int primary_button = com.solvenor.rollingapp.R.id.primary_button;
        public static final int secondary_button = com.solvenor.rollingapp.R.id.secondary_button;
    }

    public static final class Layout {
        private Layout() {
        }

        public static final int buttons_card = com.solvenor.rollingapp.R.layout.buttons_card;
        public static final int header_four_text = com.solvenor.rollingapp.R.layout.header_four_text;
        public static final int item_header_card = com.solvenor.rollingapp.R.layout.item_header_card;
        public static final int settings = com.solvenor.rollingapp.R.layout.settings;
        public static final int switch_item = com.solvenor.rollingapp.R.layout.switch_item;
        public static final int home = com.solvenor.rollingapp.R.layout.home;
    }

    public static final class StringRes {
        private StringRes() {
        }

        public static final int NO_NETWORK_MESSAGE = com.solvenor.rollingapp.R.string.no_network_message;
        public static final int NO_NETWORK_TITLE = com.solvenor.rollingapp.R.string.no_network_title;
        public static final int SET_WALLPAPER_FAILED = com.solvenor.rollingapp.R.string.set_wallpaper_failed;
        public static final int SET_WALLPAPER_SUCCESS = com.solvenor.rollingapp.R.string.set_wallpaper_success;
        public static final int SET_WALLPAPER_SUCCESS_TITLE = com.solvenor.rollingapp.R.string.set_wallpaper_success_title;
        public static final int cancel = com.solvenor.rollingapp.R.string.cancel;
        public static final int exit = com.solvenor.rollingapp.R.string.exit;
        public static final int exitMessage = com.solvenor.rollingapp.R.string.exit_message;
        public static final int permissionAlreadyGranted = com.solvenor.rollingapp.R.string.permission_already_granted;
        public static final int permissionDenied = com.solvenor.rollingapp.R.string.permission_denied;
        public static final int permissionGranted = com.solvenor.rollingapp.R.string.permission_granted;
        public static final int share_message = com.solvenor.rollingapp.R.string.share_message;
        public static final int share_title = com.solvenor.rollingapp.R.string.share_title;
    }
}
