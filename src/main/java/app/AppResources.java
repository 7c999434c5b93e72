// Holds the resource ids under the names the bindings and screens use; each is the generated R's.
package app;

/**
 * Only static nested holders of int constants; nothing here keeps state, and every value is fixed
 * once the class is initialised, so callers need no setup or call order.
 */
public final class AppResources {
    /**
     * The private constructor keeps the holder from being instantiated; each nested class repeats
     * the same pattern.
     */
    private AppResources() {
    }

    /**
     * The lower-case class name mirrors R.id, so a caller such as FunnySoundItemBinding.bind
     * writes AppResources.id.ivSound where it would otherwise write R.id.ivSound.
     */
    public static final class id {
        private id() {
        }

        /**
         * overlayCard, overlayImage and overlayText turn the snake_case resource names into
         * camelCase, but several fields below are renamed outright, so read the right side before
         * reusing a field.
         */
        public static final int headerView = com.solvenor.rollingapp.R.id.headerView;
        public static final int overlayCard = com.solvenor.rollingapp.R.id.overlay_card;
        public static final int overlayImage = com.solvenor.rollingapp.R.id.overlay_image;
        public static final int overlayText = com.solvenor.rollingapp.R.id.overlay_text;
        /**
         * divider holds the overlay_shimmer id, so a view found with it is whatever the layout
         * declares under overlay_shimmer.
         */
        public static final int divider = com.solvenor.rollingapp.R.id.overlay_shimmer;
        public static final int bannerView = com.solvenor.rollingapp.R.id.banner_view;
        /**
         * gridLayout holds item_grid and shimmerLayout below holds shimmer; the field name gives
         * no hint of the resource.
         */
        public static final int gridLayout = com.solvenor.rollingapp.R.id.item_grid;
        public static final int header = com.solvenor.rollingapp.R.id.header;
        public static final int recyclerView = com.solvenor.rollingapp.R.id.recycler_view;
        public static final int shimmerLayout = com.solvenor.rollingapp.R.id.shimmer;
        public static final int imageThree = com.solvenor.rollingapp.R.id.imageThree;
        public static final int ivPro = com.solvenor.rollingapp.R.id.ivPro;
        public static final int ivChosen = com.solvenor.rollingapp.R.id.ivChosen;
        /**
         * ItemWallpaperScreenBinding.bind looks this id up, and it throws NullPointerException
         * naming the id if the inflated item lacks it.
         */
        public static final int ivPreview = com.solvenor.rollingapp.R.id.ivPreview;
        /**
         * FunnySoundItemBinding.bind looks this id up and throws the same way when the id is
         * absent.
         */
        public static final int ivSound = com.solvenor.rollingapp.R.id.ivSound;
        public static final int webView = com.solvenor.rollingapp.R.id.webView;
        // s2-rest: unused bindings
        public static final int firstButton = com.solvenor.rollingapp.R.id.first_button;
        public static final int secondButton = com.solvenor.rollingapp.R.id.second_button;
        public static final int panelCard = com.solvenor.rollingapp.R.id.panel_card;
        public static final int panelImage = com.solvenor.rollingapp.R.id.panel_image;
        public static final int buttonRow = com.solvenor.rollingapp.R.id.button_row;
        public static final int primaryText = com.solvenor.rollingapp.R.id.primary_text;
        public static final int secondaryText = com.solvenor.rollingapp.R.id.secondary_text;
        public static final int bodyText = com.solvenor.rollingapp.R.id.body_text;
        public static final int textCard = com.solvenor.rollingapp.R.id.text_card;
        public static final int textCardImage = com.solvenor.rollingapp.R.id.text_card_image;
        public static final int rowImageOne = com.solvenor.rollingapp.R.id.row_image_one;
        public static final int rowImageThree = com.solvenor.rollingapp.R.id.row_image_three;
        public static final int rowImageTwo = com.solvenor.rollingapp.R.id.row_image_two;
        public static final int rowTextOne = com.solvenor.rollingapp.R.id.row_text_one;
        public static final int rowTextTwo = com.solvenor.rollingapp.R.id.row_text_two;
        public static final int progressBar = com.solvenor.rollingapp.R.id.progress_bar;
        public static final int actionButton = com.solvenor.rollingapp.R.id.action_button;
        public static final int card = com.solvenor.rollingapp.R.id.card;
        public static final int guideline = com.solvenor.rollingapp.R.id.guideline;
        public static final int cardImage = com.solvenor.rollingapp.R.id.card_image;
        public static final int separator = com.solvenor.rollingapp.R.id.separator;
        public static final int icon = com.solvenor.rollingapp.R.id.icon;
        public static final int badge = com.solvenor.rollingapp.R.id.badge;
        public static final int labelText = com.solvenor.rollingapp.R.id.label_text;
    }

    /**
     * These layout ids go to LayoutInflater.inflate in the item bindings; funnySoundItem and
     * itemWallpaperScreen are the two those bindings read.
     */
    public static final class layout {
        private layout() {
        }

        public static final int funnySoundItem = com.solvenor.rollingapp.R.layout.funny_sound_item;
        public static final int cardOverlay = com.solvenor.rollingapp.R.layout.card_overlay;
        public static final int shimmerGrid = com.solvenor.rollingapp.R.layout.shimmer_grid;
        public static final int imageOnly = com.solvenor.rollingapp.R.layout.image_only;
        public static final int itemWallpaperScreen = com.solvenor.rollingapp.R.layout.item_wallpaper_screen;
        public static final int webPage = com.solvenor.rollingapp.R.layout.web_page;
        public static final int frameIcons = com.solvenor.rollingapp.R.layout.frame_icons;
        // s2-rest: unused bindings
        public static final int buttonPanel = com.solvenor.rollingapp.R.layout.button_panel;
        /**
         * Names drift from the resources here too: cardItem holds card_item_icon, while frameIcons
         * above holds frame_icons.
         */
        public static final int cardText = com.solvenor.rollingapp.R.layout.card_text;
        public static final int iconTextRow = com.solvenor.rollingapp.R.layout.icon_text_row;
        public static final int progress = com.solvenor.rollingapp.R.layout.progress;
        public static final int wallpaperCard = com.solvenor.rollingapp.R.layout.wallpaper_card;
        public static final int cardItem = com.solvenor.rollingapp.R.layout.card_item_icon;
    }

    /**
     * Colors, DrawableResources and StringResources switch to upper-case constant names, unlike id
     * and layout, so keep each holder's style when adding fields.
     */
    public static final class Colors {
        private Colors() {
        }

        /**
         * ITEM_HIGHLIGHT holds the id of the funny_sound_highlight colour resource, not a colour
         * value, so it must be resolved through a colour lookup before drawing.
         */
        public static final int ITEM_HIGHLIGHT = com.solvenor.rollingapp.R.color.funny_sound_highlight;
    }

    public static final class DrawableResources {
        private DrawableResources() {
        }

        public static final int GIFT = com.solvenor.rollingapp.R.drawable.ic_gift;
    }

    public static final class StringResources {
        private StringResources() {
        }

        /**
         * TITLE, MESSAGE and OK are string resource ids, so they need a Context or Resources
         * lookup to become text.
         */
        public static final int TITLE = com.solvenor.rollingapp.R.string.funny_sound_info_title;
        public static final int MESSAGE = com.solvenor.rollingapp.R.string.funny_sound_info_message;
        public static final int OK = com.solvenor.rollingapp.R.string.ok;
    }
}
