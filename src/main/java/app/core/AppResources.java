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
    }
}
