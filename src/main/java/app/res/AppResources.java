/*
 * Groups integer constants by kind into nested holder classes, mixing hard-coded literal values
 * with fields copied from the generated R class. The outer class and every holder have private
 * constructors, so they serve only as namespaces for static fields. The literal values are fixed
 * in source and do not change when R changes, whereas the R-derived fields take whatever R holds
 * when this class is compiled.
 */
package app.res;

public final class AppResources {
    /**
     * Nothing creates an AppResources; callers read the static fields through the nested classes.
     */
    private AppResources() {
    }

    public static final class Bool {
        /**
         * Literal static final ints are compile-time constants, so they are inlined into every
         * class that reads them; a changed value reaches those callers only after they are
         * recompiled.
         */
        public static final int boolOne = 2131034119;
        public static final int boolTwo = 2131034120;

        /**
         * These take their values from R.bool, so a renamed or removed resource makes this line
         * fail to compile instead of leaving a stale number.
         */
        public static final int showIntroImage = R.bool.show_intro_image;
        public static final int trialEnabled = R.bool.trial_enabled;

        private Bool() {
        }
    }

    /**
     * Color2 holds only literals, while Color below holds only R.color aliases; the two sets are
     * separate, and editing one does not affect the other.
     */
    public static final class Color2 {
        public static final int colorOne = 2131099853;
        public static final int colorTwo = 2131099854;
        public static final int colorThree = 2131099855;
        public static final int colorFour = 2131099856;
        public static final int colorFive = 2131099857;
        public static final int colorSix = 2131099858;
        public static final int colorSeven = 2131099859;
        public static final int colorEight = 2131099860;
        public static final int colorNine = 2131099861;
        public static final int colorTen = 2131099862;
        public static final int colorEleven = 2131099863;
        public static final int colorTwelve = 2131099864;
        public static final int colorThirteen = 2131099865;
        public static final int colorFourteen = 2131099866;
        public static final int colorFifteen = 2131099867;
        public static final int colorSixteen = 2131099868;

        private Color2() {
        }
    }

    public static final class Color {
        public static final int primary = R.color.primary;
        public static final int splashStatusBar = R.color.splash_status_bar;
        public static final int primaryText = R.color.primary_text;
        public static final int fallbackPrimary = R.color.fallback_primary;

        private Color() {
        }
    }

    /**
     * Layout holds the single R.layout alias, while Layout2 further down holds only literals.
     */
    public static final class Layout {
        public static final int onboardingBottomBar = R.layout.onboarding_bottom_bar;

        private Layout() {
        }
    }

    /**
     * Dimen mixes fifteen literals with one R.dimen alias; the literals are consecutive, but
     * nothing ties them together, so none should be computed from another.
     */
    public static final class Dimen {
        public static final int dimenOne = 2131165429;
        public static final int dimenTwo = 2131165430;
        public static final int dimenThree = 2131165431;
        public static final int dimenFour = 2131165432;
        public static final int dimenFive = 2131165433;
        public static final int dimenSix = 2131165434;
        public static final int dimenSeven = 2131165435;
        public static final int dimenEight = 2131165436;
        public static final int dimenNine = 2131165437;
        public static final int dimenTen = 2131165438;
        public static final int dimenEleven = 2131165439;
        public static final int dimenTwelve = 2131165440;
        public static final int dimenThirteen = 2131165441;
        public static final int dimenFourteen = 2131165442;
        public static final int dimenFifteen = 2131165443;

        public static final int buttonCornerRadius = R.dimen.button_corner_radius;

        private Dimen() {
        }
    }

    public static final class Drawable2 {
        public static final int drawableOne = 2131231331;
        public static final int drawableTwo = 2131231332;
        public static final int drawableThree = 2131231333;
        public static final int drawableFour = 2131231334;
        public static final int drawableFive = 2131231335;
        public static final int drawableSix = 2131231336;
        public static final int drawableSeven = 2131231337;
        public static final int drawableEight = 2131231338;
        public static final int drawableNine = 2131231339;
        public static final int drawableTen = 2131231340;
        public static final int drawableEleven = 2131231341;

        private Drawable2() {
        }
    }

    /**
     * The Id literals are not evenly spaced, so each must be used through its own field rather
     * than derived from a neighbour.
     */
    public static final class Id {
        public static final int idOne = 2131361978;
        public static final int idTwo = 2131361995;
        public static final int idThree = 2131361997;
        public static final int idFour = 2131361998;
        public static final int idFive = 2131362084;
        public static final int idSix = 2131362331;
        public static final int idSeven = 2131362376;
        public static final int idEight = 2131362380;
        public static final int idNine = 2131362488;
        public static final int idTen = 2131362518;
        public static final int idEleven = 2131362519;
        public static final int idTwelve = 2131362520;
        public static final int idThirteen = 2131362521;
        public static final int idFourteen = 2131362522;
        public static final int idFifteen = 2131362523;
        public static final int idSixteen = 2131362524;
        public static final int idSeventeen = 2131362525;
        public static final int idEighteen = 2131362526;
        public static final int idNineteen = 2131362527;
        public static final int idTwenty = 2131362528;
        public static final int idTwentyOne = 2131362529;
        public static final int idTwentyTwo = 2131362531;
        public static final int idTwentyThree = 2131362760;
        public static final int idTwentyFour = 2131362801;
        public static final int idTwentyFive = 2131362827;
        public static final int idTwentySix = 2131362853;
        public static final int idTwentySeven = 2131363026;
        public static final int idTwentyEight = 2131363086;
        public static final int idTwentyNine = 2131363135;
        public static final int idThirty = 2131363194;
        public static final int idThirtyOne = 2131363258;
        public static final int idThirtyTwo = 2131363259;
        public static final int idThirtyThree = 2131363260;
        public static final int idThirtyFour = 2131363277;

        /**
         * R.id aliases; if one of these ids is removed from resources, these lines stop compiling.
         */
        public static final int continueButton = R.id.continueButton;
        public static final int descriptionPlaceholder = R.id.descriptionPlaceholder;
        public static final int descriptionView = R.id.descriptionView;
        public static final int dotsIndicator = R.id.dotsIndicator;
        public static final int shimmer = R.id.shimmer;
        public static final int titleView = R.id.titleView;
        public static final int trialPlaceholder = R.id.trialPlaceholder;

        private Id() {
        }
    }

    /**
     * This nested Integer shadows java.lang.Integer inside AppResources, so code in this file that
     * needs the boxed type must write java.lang.Integer in full.
     */
    public static final class Integer {
        public static final int integerOne = 2131427341;

        private Integer() {
        }
    }

    public static final class Layout2 {
        public static final int layoutOne = 2131558451;
        public static final int layoutTwo = 2131558598;
        public static final int layoutThree = 2131558599;
        public static final int layoutFour = 2131558600;
        public static final int layoutFive = 2131558601;
        public static final int layoutSix = 2131558602;
        public static final int layoutSeven = 2131558603;

        private Layout2() {
        }
    }

    public static final class StringRes {
        public static final int stringOne = 2131951991;
        public static final int stringTwo = 2131951992;
        public static final int stringThree = 2131951993;
        public static final int stringFour = 2131951994;
        public static final int stringFive = 2131951995;

        private StringRes() {
        }
    }

    public static final class StyleRes {
        public static final int styleOne = 2132017488;
        public static final int styleTwo = 2132017489;
        public static final int styleThree = 2132017490;
        public static final int styleFour = 2132017491;
        public static final int styleFive = 2132017493;

        /**
         * The style alias sits beside the literal style values, so it follows R while they stay
         * fixed.
         */
        public static final int onboardingBottomBarTheme = R.style.OnboardingBottomBarTheme;

        private StyleRes() {
        }
    }

    public static final class XmlRes {
        public static final int xmlOne = 2132148231;

        /**
         * XmlRes pairs one literal with this R.xml alias.
         */
        public static final int localesConfig = R.xml.locales_config;

        private XmlRes() {
        }
    }
}
