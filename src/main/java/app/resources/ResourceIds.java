/*
 * Fixed integer identifiers for resources, grouped by resource kind into nested holders, plus
 * attribute arrays with matching index constants. Every value is a compile-time constant, so code
 * that reads a field has the number inlined when it is compiled. Changing a value here therefore
 * has no effect on callers that were already compiled until they are rebuilt. Nothing is computed
 * or stored at run time, and no holder can be instantiated.
 */
package app.resources;

/**
 * Only the static nested holders are meant to be used; the private constructor below blocks
 * instances of the outer class.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    /**
     * Attribute identifiers; several of them reappear as entries of the arrays in StyleableIds,
     * for example attr0 equals styleable0[3] and attr4 equals styleable1[3].
     */
    public static final class AttrIds {

        public static final int attr0 = 2130968628;

        public static final int attr1 = 2130969264;

        public static final int attr2 = 2130969266;

        public static final int attr3 = 2130969267;

        public static final int attr4 = 2130969269;

        public static final int attr5 = 2130969270;

        public static final int attr6 = 2130969271;

        public static final int attr7 = 2130969272;

        public static final int attr8 = 2130969274;

        public static final int attr9 = 2130969275;

        public static final int attr10 = 2130969276;

        public static final int attr11 = 2130970196;

        private AttrIds() {
        }
    }

    /**
     * Color identifiers; color0 and color1 are consecutive values, but color2 and color3 sit
     * further apart, so the constants do not form a continuous range and cannot be reached by
     * adding an offset to color0.
     */
    public static final class ColorIds {

        public static final int color0 = 2131100549;

        public static final int color1 = 2131100550;

        public static final int color2 = 2131100567;

        public static final int color3 = 2131100589;

        private ColorIds() {
        }
    }

    /**
     * Dimension identifiers in two consecutive runs, dimen0 to dimen6 and dimen7 to dimen21;
     * because of the gap between dimen6 and dimen7, arithmetic on values across the two runs would
     * land on numbers that are not listed here.
     */
    public static final class DimenIds {

        public static final int dimen0 = 2131165311;

        public static final int dimen1 = 2131165312;

        public static final int dimen2 = 2131165313;

        public static final int dimen3 = 2131165314;

        public static final int dimen4 = 2131165315;

        public static final int dimen5 = 2131165316;

        public static final int dimen6 = 2131165317;

        public static final int dimen7 = 2131166105;

        public static final int dimen8 = 2131166106;

        public static final int dimen9 = 2131166107;

        public static final int dimen10 = 2131166108;

        public static final int dimen11 = 2131166109;

        public static final int dimen12 = 2131166110;

        public static final int dimen13 = 2131166111;

        public static final int dimen14 = 2131166112;

        public static final int dimen15 = 2131166113;

        public static final int dimen16 = 2131166114;

        public static final int dimen17 = 2131166115;

        public static final int dimen18 = 2131166116;

        public static final int dimen19 = 2131166117;

        public static final int dimen20 = 2131166118;

        public static final int dimen21 = 2131166119;

        private DimenIds() {
        }
    }

    /**
     * Drawable identifiers; drawable0 to drawable7 are consecutive, then one value is skipped
     * before drawable8, so past drawable7 the number in the name no longer equals the offset from
     * drawable0.
     */
    public static final class DrawableIds {

        public static final int drawable0 = 2131231416;

        public static final int drawable1 = 2131231417;

        public static final int drawable2 = 2131231418;

        public static final int drawable3 = 2131231419;

        public static final int drawable4 = 2131231420;

        public static final int drawable5 = 2131231421;

        public static final int drawable6 = 2131231422;

        public static final int drawable7 = 2131231423;

        public static final int drawable8 = 2131231425;

        public static final int drawable9 = 2131231426;

        public static final int drawable10 = 2131231427;

        public static final int drawable11 = 2131231428;

        private DrawableIds() {
        }
    }

    /**
     * View identifiers, listed in ascending value with irregular gaps between them.
     */
    public static final class ViewIds {

        public static final int view0 = 2131361857;

        public static final int view1 = 2131361860;

        public static final int view2 = 2131361861;

        public static final int view3 = 2131361869;

        public static final int view4 = 2131361870;

        public static final int view5 = 2131361932;

        public static final int view6 = 2131361954;

        public static final int view7 = 2131362087;

        public static final int view8 = 2131362224;

        public static final int view9 = 2131362273;

        public static final int view10 = 2131362280;

        public static final int view11 = 2131362377;

        public static final int view12 = 2131362383;

        public static final int view13 = 2131362476;

        public static final int view14 = 2131362477;

        public static final int view15 = 2131362648;

        public static final int view16 = 2131362650;

        public static final int view17 = 2131362651;

        public static final int view18 = 2131362652;

        public static final int view19 = 2131362795;

        public static final int view20 = 2131362796;

        public static final int view21 = 2131362996;

        public static final int view22 = 2131362997;

        public static final int view23 = 2131362998;

        public static final int view24 = 2131363000;

        public static final int view25 = 2131363001;

        public static final int view26 = 2131363020;

        public static final int view27 = 2131363022;

        private ViewIds() {
        }
    }

    public static final class IntegerIds {

        public static final int integer0 = 2131427407;

        private IntegerIds() {
        }
    }

    public static final class LayoutIds {

        public static final int layout0 = 2131558699;

        public static final int layout1 = 2131558700;

        public static final int layout2 = 2131558707;

        public static final int layout3 = 2131558708;

        public static final int layout4 = 2131558712;

        public static final int layout5 = 2131558713;

        private LayoutIds() {
        }
    }

    public static final class StringIds {

        public static final int string0 = 2131952643;

        private StringIds() {
        }
    }

    public static final class StyleIds {

        public static final int style0 = 2132017717;

        public static final int style1 = 2132017718;

        public static final int style2 = 2132017720;

        public static final int style3 = 2132017723;

        public static final int style4 = 2132017725;

        public static final int style5 = 2132018095;

        public static final int style6 = 2132018096;

        private StyleIds() {
        }
    }

    // Each index constant is a position in the attribute array with the same prefix.
    public static final class StyleableIds {

        /**
         * Positions into styleable3, which has twelve entries, so valid indices run from 0 to 11;
         * an index past the array length would throw ArrayIndexOutOfBoundsException if used to
         * index the array directly.
         */
        public static final int styleable3Index0 = 0;

        public static final int styleable3Index1 = 1;

        public static final int styleable3Index2 = 2;

        public static final int styleable3Index3 = 3;

        public static final int styleable3Index4 = 4;

        public static final int styleable3Index5 = 5;

        public static final int styleable3Index6 = 6;

        public static final int styleable3Index7 = 7;

        public static final int styleable3Index8 = 8;

        public static final int styleable3Index9 = 9;

        public static final int styleable3Index10 = 10;

        public static final int styleable3Index11 = 11;

        /**
         * Positions into styleable4, whose two entries make 0 and 1 its only valid indices.
         */
        public static final int styleable4Index0 = 0;

        public static final int styleable4Index1 = 1;

        /**
         * Positions into styleable0; styleable0Index3 selects 2130968628, the same value as
         * AttrIds.attr0.
         */
        public static final int styleable0Index0 = 0;

        public static final int styleable0Index1 = 1;

        public static final int styleable0Index2 = 2;

        public static final int styleable0Index3 = 3;

        public static final int styleable0Index4 = 4;

        /**
         * Positions into styleable1; styleable1Index3 selects 2130969269, which equals
         * AttrIds.attr4, while positions 2 and 7 hold values that no AttrIds constant names.
         */
        public static final int styleable1Index0 = 0;

        public static final int styleable1Index1 = 1;

        public static final int styleable1Index2 = 2;

        public static final int styleable1Index3 = 3;

        public static final int styleable1Index4 = 4;

        public static final int styleable1Index5 = 5;

        public static final int styleable1Index6 = 6;

        public static final int styleable1Index7 = 7;

        /**
         * Positions into styleable2; indices 5 to 9 select the values of AttrIds.attr1, attr8,
         * attr9, attr10 and attr11, in that order.
         */
        public static final int styleable2Index0 = 0;

        public static final int styleable2Index1 = 1;

        public static final int styleable2Index2 = 2;

        public static final int styleable2Index3 = 3;

        public static final int styleable2Index4 = 4;

        public static final int styleable2Index5 = 5;

        public static final int styleable2Index6 = 6;

        public static final int styleable2Index7 = 7;

        public static final int styleable2Index8 = 8;

        public static final int styleable2Index9 = 9;

        /**
         * Each array is in ascending numeric order, and its index constants are tied to that
         * order. Inserting, removing or reordering an entry shifts every later index, so the
         * matching constants must be renumbered. The first entry here, 16843173, is also the first
         * entry of styleable4.
         */
        public static final int[] styleable0 = {
                16843173,
                16843551,
                16844359,
                2130968628,
                2130969397,
        };

        /**
         * Eight entries, addressed by styleable1Index0 to styleable1Index7.
         */
        public static final int[] styleable1 = {
                2130969266,
                2130969267,
                2130969268,
                2130969269,
                2130969270,
                2130969271,
                2130969272,
                2130969273,
        };

        /**
         * Ten entries; the last five are attribute values that AttrIds also names.
         */
        public static final int[] styleable2 = {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130969264,
                2130969274,
                2130969275,
                2130969276,
                2130970196,
        };

        /**
         * Twelve entries, all below the AttrIds range, addressed by styleable3Index0 to
         * styleable3Index11.
         */
        public static final int[] styleable3 = {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051,
        };

        /**
         * Two entries; the first is shared with styleable0[0].
         */
        public static final int[] styleable4 = {
                16843173,
                16844052,
        };

        private StyleableIds() {
        }
    }
}
