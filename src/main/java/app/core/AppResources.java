// Holds the resource ids under the names the bindings and screens use; each is the generated R's.
package app.core;

/**
 * Shares its simple name with app.AppResources, so the import in each file picks the holder;
 * several values equal ones there, for example Id.header and app.AppResources.id.header both hold
 * R.id.header, and Id.progressBar matches app.AppResources.id.progressBar.
 */
public final class AppResources {
    /**
     * Private so the holder cannot be instantiated; each nested class repeats this.
     */
    private AppResources() {
    }

    /**
     * These are colour resource ids, not colour values: resolve dotActive and dotInactive through
     * a Context before drawing with them.
     */
    public static final class Color2 {
        private Color2() {
        }

        public static final int dotActive = com.solvenor.rollingapp.R.color.dot_active;
        public static final int dotInactive = com.solvenor.rollingapp.R.color.dot_inactive;
    }

    /**
     * View ids under a mix of snake_case and camelCase names; a field's spelling does not show
     * which resource it holds, so check the right side.
     */
    public static final class Id {
        private Id() {
        }

        /**
         * From actions_layout down to header, each field keeps its resource name unchanged, so
         * actions_layout holds R.id.actions_layout.
         */
        public static final int actions_layout = com.solvenor.rollingapp.R.id.actions_layout;
        /**
         * card_image here is a view id; Layout.card_image below holds the layout of the same name,
         * which is a different value.
         */
        public static final int card_image = com.solvenor.rollingapp.R.id.card_image;
        public static final int content_card = com.solvenor.rollingapp.R.id.content_card;
        public static final int detail_text_one = com.solvenor.rollingapp.R.id.detail_text_one;
        public static final int detail_text_two = com.solvenor.rollingapp.R.id.detail_text_two;
        public static final int header_bar = com.solvenor.rollingapp.R.id.header_bar;
        /**
         * action_button holds the same R.id.action_button as app.AppResources.id.actionButton.
         */
        public static final int action_button = com.solvenor.rollingapp.R.id.action_button;
        public static final int header_card = com.solvenor.rollingapp.R.id.header_card;
        public static final int header_image = com.solvenor.rollingapp.R.id.header_image;
        public static final int small_native_view = com.solvenor.rollingapp.R.id.small_native_view;
        public static final int header = com.solvenor.rollingapp.R.id.header;
        /**
         * setting1 to setting7 hold setting_item_1 to setting_item_7 in order, with the same digit
         * on both sides.
         */
        public static final int setting1 = com.solvenor.rollingapp.R.id.setting_item_1;
        public static final int setting2 = com.solvenor.rollingapp.R.id.setting_item_2;
        public static final int setting3 = com.solvenor.rollingapp.R.id.setting_item_3;
        public static final int setting4 = com.solvenor.rollingapp.R.id.setting_item_4;
        public static final int setting5 = com.solvenor.rollingapp.R.id.setting_item_5;
        public static final int setting6 = com.solvenor.rollingapp.R.id.setting_item_6;
        public static final int setting7 = com.solvenor.rollingapp.R.id.setting_item_7;
        /**
         * nativeAd holds native_ad, while small_native_view above keeps its resource name; the two
         * are separate ids.
         */
        public static final int nativeAd = com.solvenor.rollingapp.R.id.native_ad;
        public static final int item_switch = com.solvenor.rollingapp.R.id.item_switch;
        public static final int switch_image = com.solvenor.rollingapp.R.id.switch_image;
        public static final int switch_text = com.solvenor.rollingapp.R.id.switch_text;
        /**
         * grid, homeHeader, banner1 to banner4 and homeImage drop the home_ prefix of their
         * resources, so grid holds home_grid, not a generic grid id.
         */
        public static final int grid = com.solvenor.rollingapp.R.id.home_grid;
        public static final int homeHeader = com.solvenor.rollingapp.R.id.home_header;
        public static final int banner1 = com.solvenor.rollingapp.R.id.home_banner_1;
        public static final int banner2 = com.solvenor.rollingapp.R.id.home_banner_2;
        public static final int banner3 = com.solvenor.rollingapp.R.id.home_banner_3;
        public static final int banner4 = com.solvenor.rollingapp.R.id.home_banner_4;
        public static final int homeImage = com.solvenor.rollingapp.R.id.home_image;
        /**
         * label_text holds the same R.id.label_text as app.AppResources.id.labelText, so either
         * name finds the same view.
         */
        public static final int label_one = com.solvenor.rollingapp.R.id.label_one;
        public static final int label_text = com.solvenor.rollingapp.R.id.label_text;
        public static final int label_three = com.solvenor.rollingapp.R.id.label_three;
        public static final int label_two = com.solvenor.rollingapp.R.id.label_two;
        public static final int primary_button = com.solvenor.rollingapp.R.id.primary_button;
        public static final int secondary_button = com.solvenor.rollingapp.R.id.secondary_button;
        // s2-rest: unused bindings
        public static final int image_card = com.solvenor.rollingapp.R.id.image_card;
        public static final int image = com.solvenor.rollingapp.R.id.image;
        public static final int item_card = com.solvenor.rollingapp.R.id.item_card;
        public static final int item_image = com.solvenor.rollingapp.R.id.item_image;
        public static final int image_start = com.solvenor.rollingapp.R.id.image_start;
        public static final int image_end = com.solvenor.rollingapp.R.id.image_end;
        public static final int card_title = com.solvenor.rollingapp.R.id.card_title;
        /**
         * firstCard and secondCard hold first_card and second_card, and layoutOne to layoutThree
         * likewise hold layout_one to layout_three.
         */
        public static final int firstCard = com.solvenor.rollingapp.R.id.first_card;
        public static final int secondCard = com.solvenor.rollingapp.R.id.second_card;
        /**
         * Id.fingerprint is a view id, while Layout.fingerprint holds the layout of the same name.
         */
        public static final int fingerprint = com.solvenor.rollingapp.R.id.fingerprint;
        public static final int icon1 = com.solvenor.rollingapp.R.id.icon1;
        public static final int icon2 = com.solvenor.rollingapp.R.id.icon2;
        public static final int layoutOne = com.solvenor.rollingapp.R.id.layout_one;
        public static final int layoutTwo = com.solvenor.rollingapp.R.id.layout_two;
        public static final int buttons = com.solvenor.rollingapp.R.id.buttons;
        public static final int layoutThree = com.solvenor.rollingapp.R.id.layout_three;
        public static final int pulse = com.solvenor.rollingapp.R.id.pulse;
        public static final int text = com.solvenor.rollingapp.R.id.text;
        public static final int fourDots = com.solvenor.rollingapp.R.id.four_dots;
        public static final int divider1 = com.solvenor.rollingapp.R.id.divider1;
        public static final int divider2 = com.solvenor.rollingapp.R.id.divider2;
        public static final int frame = com.solvenor.rollingapp.R.id.frame;
        /**
         * web_view holds R.id.web_view, while app.AppResources.id.webView holds R.id.webView, a
         * different resource, so the two cannot be swapped.
         */
        public static final int web_view = com.solvenor.rollingapp.R.id.web_view;
        /**
         * imagePreview and previewImage hold image_preview and preview_image, two different ids
         * despite the shared words.
         */
        public static final int imagePreview = com.solvenor.rollingapp.R.id.image_preview;
        public static final int previewImage = com.solvenor.rollingapp.R.id.preview_image;
        public static final int previewFrame = com.solvenor.rollingapp.R.id.preview_frame;
        /**
         * progressBar and progress_bar below both hold R.id.progress_bar, so either name finds the
         * same view.
         */
        public static final int progressBar = com.solvenor.rollingapp.R.id.progress_bar;
        public static final int carousel = com.solvenor.rollingapp.R.id.carousel;
        public static final int progress_bar = com.solvenor.rollingapp.R.id.progress_bar;
        public static final int image_one = com.solvenor.rollingapp.R.id.image_one;
        public static final int image_two = com.solvenor.rollingapp.R.id.image_two;
        public static final int image_three = com.solvenor.rollingapp.R.id.image_three;
        public static final int caption_one = com.solvenor.rollingapp.R.id.caption_one;
        public static final int caption_two = com.solvenor.rollingapp.R.id.caption_two;
        public static final int collapsible_banner = com.solvenor.rollingapp.R.id.collapsible_banner;
        /**
         * recycler_view holds the same value as app.AppResources.id.recyclerView.
         */
        public static final int recycler_view = com.solvenor.rollingapp.R.id.recycler_view;
        public static final int shimmer_layout = com.solvenor.rollingapp.R.id.shimmer_layout;
        /**
         * banner holds R.id.banner, the id ActivityBrokenScreenListBinding.bind looks up for its
         * banner field; collapsible_banner above is a separate id.
         */
        public static final int banner = com.solvenor.rollingapp.R.id.banner;
        public static final int list = com.solvenor.rollingapp.R.id.list;
        /**
         * shimmer holds R.id.shimmer, the same id as app.AppResources.id.shimmerLayout;
         * shimmer_layout above is a separate resource.
         */
        public static final int shimmer = com.solvenor.rollingapp.R.id.shimmer;
    }

    /**
     * These are layout ids for LayoutInflater.inflate. Some share a name with a field in Id, such
     * as card_image, fingerprint and image, but they hold layout ids, which never equal view ids
     * because the resource type is part of each id.
     */
    public static final class Layout {
        private Layout() {
        }

        public static final int buttons_card = com.solvenor.rollingapp.R.layout.buttons_card;
        public static final int header_four_text = com.solvenor.rollingapp.R.layout.header_four_text;
        public static final int item_header_card = com.solvenor.rollingapp.R.layout.item_header_card;
        public static final int settings = com.solvenor.rollingapp.R.layout.settings;
        public static final int switch_item = com.solvenor.rollingapp.R.layout.switch_item;
        public static final int home = com.solvenor.rollingapp.R.layout.home;
        // s2-rest: unused bindings
        public static final int card_image = com.solvenor.rollingapp.R.layout.card_image;
        public static final int card_image_text = com.solvenor.rollingapp.R.layout.card_image_text;
        public static final int double_image_card = com.solvenor.rollingapp.R.layout.double_image_card;
        public static final int fingerprint = com.solvenor.rollingapp.R.layout.fingerprint;
        public static final int frame_container = com.solvenor.rollingapp.R.layout.frame_container;
        public static final int header_web_view = com.solvenor.rollingapp.R.layout.header_web_view;
        public static final int image = com.solvenor.rollingapp.R.layout.image;
        public static final int preview = com.solvenor.rollingapp.R.layout.preview;
        public static final int progress_bar_layout = com.solvenor.rollingapp.R.layout.progress_bar_layout;
        public static final int three_images_two_text = com.solvenor.rollingapp.R.layout.three_images_two_text;
        public static final int banner_shimmer = com.solvenor.rollingapp.R.layout.banner_shimmer;
        /**
         * shimmerList holds shimmer_list, while the other Layout fields keep their resource names
         * in snake_case.
         */
        public static final int shimmerList = com.solvenor.rollingapp.R.layout.shimmer_list;
    }

    /**
     * String resource ids under a mix of UPPER_CASE and camelCase names; resolve them through a
     * Context or Resources before showing them.
     */
    public static final class StringRes {
        private StringRes() {
        }

        /**
         * The NO_NETWORK and SET_WALLPAPER constants are their resource names upper-cased; the
         * camelCase ones below convert them instead, so exitMessage holds exit_message.
         */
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
