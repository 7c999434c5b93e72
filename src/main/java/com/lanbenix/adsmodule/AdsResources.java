package com.lanbenix.adsmodule;

/**
 * Groups int constants by kind. The nested classes only hold constants and, like this one, cannot
 * be instantiated.
 */
public final class AdsResources {

    private AdsResources() {
    }

    /**
     * Each value is the decimal form of the hex in its name, e.g. 0x7f0400b8 = 2130968760.
     * Declaration order is not numeric order, so code refers to these by name.
     */
    public static final class AttrIds {
        public static final int attr_7f0400b8 = 2130968760;
        public static final int attr_7f0400b9 = 2130968761;
        public static final int attr_7f0400ba = 2130968762;
        public static final int attr_7f0400bb = 2130968763;
        public static final int attr_7f0400bc = 2130968764;
        public static final int attr_7f0400bd = 2130968765;
        public static final int attr_7f0400be = 2130968766;
        public static final int attr_7f0400bf = 2130968767;
        public static final int attr_7f0400c0 = 2130968768;
        public static final int attr_7f0400c1 = 2130968769;
        public static final int attr_7f0400c2 = 2130968770;
        public static final int attr_7f0400c3 = 2130968771;
        public static final int attr_7f0400c4 = 2130968772;
        public static final int attr_7f0400c5 = 2130968773;
        public static final int attr_7f0400c6 = 2130968774;
        public static final int attr_7f0400c7 = 2130968775;
        public static final int attr_7f0400c8 = 2130968776;
        public static final int attr_7f0400c9 = 2130968777;
        /**
         * attr_7f04047a and attr_7f040037 each belong to a one-entry array in StyleableIds, not to
         * the longer runs declared around them.
         */
        public static final int attr_7f04047a = 2130969722;
        public static final int attr_7f040037 = 2130968631;
        public static final int attr_7f040038 = 2130968632;
        public static final int attr_7f040039 = 2130968633;
        public static final int attr_7f04003a = 2130968634;
        public static final int attr_7f04003b = 2130968635;
        public static final int attr_7f04003c = 2130968636;
        public static final int attr_7f04003d = 2130968637;
        public static final int attr_7f04003e = 2130968638;
        public static final int attr_7f04003f = 2130968639;
        public static final int attr_7f040040 = 2130968640;
        public static final int attr_7f040041 = 2130968641;
        public static final int attr_7f040042 = 2130968642;
        public static final int attr_7f040043 = 2130968643;
        public static final int attr_7f040044 = 2130968644;
        public static final int attr_7f040045 = 2130968645;
        public static final int attr_7f040046 = 2130968646;
        public static final int attr_7f040047 = 2130968647;
        public static final int attr_7f040048 = 2130968648;
        public static final int attr_7f040049 = 2130968649;
        public static final int attr_7f04004a = 2130968650;
        public static final int attr_7f04004b = 2130968651;
        public static final int attr_7f04004c = 2130968652;
        public static final int attr_7f04004d = 2130968653;
        public static final int attr_7f0400b5 = 2130968757;
        public static final int attr_7f0400b6 = 2130968758;
        public static final int attr_7f0400b7 = 2130968759;

        private AttrIds() {
        }
    }

    public static final class BoolIds {
        /**
         * Within a run, values rise by one as the name's last hex digits do. For example,
         * bool_7f05001e and bool_7f05001f are 2131099678 and 2131099679.
         */
        public static final int bool_7f05001e = 2131099678;
        public static final int bool_7f05001f = 2131099679;
        public static final int bool_7f050020 = 2131099680;
        public static final int bool_7f050021 = 2131099681;
        /**
         * Numbering jumps from bool_7f050021 to bool_7f050023, and the value jumps by two to
         * match.
         */
        public static final int bool_7f050023 = 2131099683;
        public static final int bool_7f050024 = 2131099684;
        public static final int bool_7f050025 = 2131099685;
        public static final int bool_7f050026 = 2131099686;
        public static final int bool_7f050027 = 2131099687;
        public static final int bool_7f050060 = 2131099744;
        public static final int bool_7f050061 = 2131099745;
        public static final int bool_7f050065 = 2131099749;
        public static final int bool_7f0500b6 = 2131099830;
        public static final int bool_7f0500b7 = 2131099831;
        public static final int bool_7f0500b8 = 2131099832;
        public static final int bool_7f0500b9 = 2131099833;
        public static final int bool_7f0500ba = 2131099834;
        public static final int bool_7f0500bb = 2131099835;
        public static final int bool_7f0500bc = 2131099836;
        public static final int bool_7f0500bd = 2131099837;
        public static final int bool_7f0500be = 2131099838;
        public static final int bool_7f0500bf = 2131099839;

        private BoolIds() {
        }
    }

    /**
     * Within each run, values rise by one with the names' last hex digits. For example,
     * color_7f060057 to color_7f06005b are 2131165271 to 2131165275.
     */
    public static final class ColorIds {
        public static final int color_7f060057 = 2131165271;
        public static final int color_7f060058 = 2131165272;
        public static final int color_7f060059 = 2131165273;
        public static final int color_7f06005a = 2131165274;
        public static final int color_7f06005b = 2131165275;
        public static final int color_7f060065 = 2131165285;
        public static final int color_7f060066 = 2131165286;
        public static final int color_7f060067 = 2131165287;
        public static final int color_7f0600d2 = 2131165394;
        public static final int color_7f0600d3 = 2131165395;
        public static final int color_7f0600d4 = 2131165396;
        public static final int color_7f0600d5 = 2131165397;
        public static final int color_7f0600d6 = 2131165398;
        public static final int color_7f0600d7 = 2131165399;
        public static final int color_7f0600d8 = 2131165400;
        public static final int color_7f0600d9 = 2131165401;
        public static final int color_7f0600da = 2131165402;
        public static final int color_7f0600db = 2131165403;
        public static final int color_7f0600dc = 2131165404;
        public static final int color_7f0600dd = 2131165405;
        public static final int color_7f0600de = 2131165406;
        public static final int color_7f0600df = 2131165407;
        public static final int color_7f0600e0 = 2131165408;
        public static final int color_7f0600e1 = 2131165409;
        public static final int color_7f0600e2 = 2131165410;

        private ColorIds() {
        }
    }

    /**
     * Ten consecutive values, 2131230873 to 2131230882, one per name.
     */
    public static final class DimenIds {
        public static final int dimen_7f070099 = 2131230873;
        public static final int dimen_7f07009a = 2131230874;
        public static final int dimen_7f07009b = 2131230875;
        public static final int dimen_7f07009c = 2131230876;
        public static final int dimen_7f07009d = 2131230877;
        public static final int dimen_7f07009e = 2131230878;
        public static final int dimen_7f07009f = 2131230879;
        public static final int dimen_7f0700a0 = 2131230880;
        public static final int dimen_7f0700a1 = 2131230881;
        public static final int dimen_7f0700a2 = 2131230882;

        private DimenIds() {
        }
    }

    /**
     * Each value is the decimal form of the hex in its name, e.g. 0x7f0a0397 = 2131362711. Entries
     * are not declared in numeric order.
     */
    public static final class IdIds {
        public static final int id_7f0a0397 = 2131362711;
        public static final int id_7f0a03e3 = 2131362787;
        public static final int id_7f0a03e4 = 2131362788;
        public static final int id_7f0a03ed = 2131362797;
        public static final int id_7f0a03f9 = 2131362809;
        public static final int id_7f0a0438 = 2131362872;
        public static final int id_7f0a0472 = 2131362930;
        public static final int id_7f0a04d3 = 2131363027;
        public static final int id_7f0a04d5 = 2131363029;
        public static final int id_7f0a05c4 = 2131363268;
        public static final int id_7f0a0050 = 2131361872;
        public static final int id_7f0a0051 = 2131361873;
        public static final int id_7f0a0052 = 2131361874;
        public static final int id_7f0a0053 = 2131361875;
        public static final int id_7f0a0054 = 2131361876;
        public static final int id_7f0a0057 = 2131361879;
        public static final int id_7f0a0058 = 2131361880;
        public static final int id_7f0a0059 = 2131361881;
        public static final int id_7f0a005a = 2131361882;
        public static final int id_7f0a005c = 2131361884;
        public static final int id_7f0a0062 = 2131361890;
        public static final int id_7f0a006d = 2131361901;
        public static final int id_7f0a006e = 2131361902;
        public static final int id_7f0a006f = 2131361903;
        public static final int id_7f0a0070 = 2131361904;
        public static final int id_7f0a0094 = 2131361940;
        public static final int id_7f0a00a3 = 2131361955;
        public static final int id_7f0a00a5 = 2131361957;
        public static final int id_7f0a00bc = 2131361980;
        public static final int id_7f0a0143 = 2131362115;
        public static final int id_7f0a01ac = 2131362220;
        public static final int id_7f0a01d4 = 2131362260;
        public static final int id_7f0a02a9 = 2131362473;
        public static final int id_7f0a02ae = 2131362478;
        public static final int id_7f0a02d4 = 2131362516;
        public static final int id_7f0a033b = 2131362619;

        private IdIds() {
        }
    }

    /**
     * Each value is the name's hex in decimal: 0x7f0d0048 = 2131558472. integer_7f0d0060 sits 24
     * (0x18) above it.
     */
    public static final class IntegerIds {
        public static final int integer_7f0d0048 = 2131558472;
        public static final int integer_7f0d0049 = 2131558473;
        public static final int integer_7f0d004a = 2131558474;
        public static final int integer_7f0d004b = 2131558475;
        public static final int integer_7f0d004c = 2131558476;
        public static final int integer_7f0d004d = 2131558477;
        public static final int integer_7f0d004e = 2131558478;
        public static final int integer_7f0d004f = 2131558479;
        public static final int integer_7f0d0050 = 2131558480;
        public static final int integer_7f0d0051 = 2131558481;
        public static final int integer_7f0d0052 = 2131558482;
        public static final int integer_7f0d0053 = 2131558483;
        public static final int integer_7f0d0054 = 2131558484;
        public static final int integer_7f0d0060 = 2131558496;

        private IntegerIds() {
        }
    }

    /**
     * Each value is the name's hex in decimal, e.g. 0x7f130041 = 2131951681.
     */
    public static final class StringIds {
        public static final int string_7f130041 = 2131951681;
        public static final int string_7f130042 = 2131951682;
        public static final int string_7f130043 = 2131951683;
        public static final int string_7f130044 = 2131951684;
        public static final int string_7f130045 = 2131951685;
        public static final int string_7f130046 = 2131951686;
        public static final int string_7f130047 = 2131951687;
        public static final int string_7f13004c = 2131951692;
        public static final int string_7f13004d = 2131951693;
        public static final int string_7f130070 = 2131951728;
        public static final int string_7f1300d6 = 2131951830;
        public static final int string_7f1300ec = 2131951852;
        public static final int string_7f130131 = 2131951921;
        public static final int string_7f130132 = 2131951922;
        public static final int string_7f130176 = 2131951990;
        public static final int string_7f130209 = 2131952137;
        public static final int string_7f13020b = 2131952139;
        public static final int string_7f130223 = 2131952163;
        public static final int string_7f130257 = 2131952215;
        public static final int string_7f13037e = 2131952510;
        public static final int string_7f130400 = 2131952640;

        private StringIds() {
        }
    }

    /**
     * Value is the name's hex in decimal: 0x7f140509 = 2132018441.
     */
    public static final class StyleIds {
        public static final int style_7f140509 = 2132018441;

        private StyleIds() {
        }
    }

    /**
     * Each int[] lists AttrIds values in ascending order. Each companion constant named array_attr
     * is the index of that attribute in the array. Reordering or extending an array means
     * renumbering its index constants, or lookups by index pick the wrong attribute.
     */
    public static final class StyleableIds {
        /**
         * Eight entries, attr_7f040038 through attr_7f04003f, at indexes 0 to 7. attr_7f040037 is
         * not part of it.
         */
        public static final int[] styleable_7f040038 = {2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639};
        public static final int styleable_7f040038_7f040038 = 0;
        public static final int styleable_7f040038_7f040039 = 1;
        public static final int styleable_7f040038_7f04003a = 2;
        public static final int styleable_7f040038_7f04003b = 3;
        public static final int styleable_7f040038_7f04003c = 4;
        public static final int styleable_7f040038_7f04003d = 5;
        public static final int styleable_7f040038_7f04003e = 6;
        public static final int styleable_7f040038_7f04003f = 7;
        /**
         * Three entries, attr_7f040040 to attr_7f040042, at indexes 0 to 2.
         */
        public static final int[] styleable_7f040040 = {2130968640, 2130968641, 2130968642};
        public static final int styleable_7f040040_7f040040 = 0;
        public static final int styleable_7f040040_7f040041 = 1;
        public static final int styleable_7f040040_7f040042 = 2;
        /**
         * Seven entries, attr_7f040043 to attr_7f040049. Index 6 picks 2130968649.
         */
        public static final int[] styleable_7f040043 = {2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649};
        public static final int styleable_7f040043_7f040043 = 0;
        public static final int styleable_7f040043_7f040044 = 1;
        public static final int styleable_7f040043_7f040045 = 2;
        public static final int styleable_7f040043_7f040046 = 3;
        public static final int styleable_7f040043_7f040047 = 4;
        public static final int styleable_7f040043_7f040048 = 5;
        public static final int styleable_7f040043_7f040049 = 6;
        /**
         * Four entries, attr_7f04004a to attr_7f04004d, at indexes 0 to 3.
         */
        public static final int[] styleable_7f04004a = {2130968650, 2130968651, 2130968652, 2130968653};
        public static final int styleable_7f04004a_7f04004a = 0;
        public static final int styleable_7f04004a_7f04004b = 1;
        public static final int styleable_7f04004a_7f04004c = 2;
        public static final int styleable_7f04004a_7f04004d = 3;
        /**
         * 21 entries, attr_7f0400b5 through attr_7f0400c9. The last index is 20, one less than the
         * length, and picks 2130968777.
         */
        public static final int[] styleable_7f0400b5 = {2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777};
        public static final int styleable_7f0400b5_7f0400b5 = 0;
        public static final int styleable_7f0400b5_7f0400b6 = 1;
        public static final int styleable_7f0400b5_7f0400b7 = 2;
        public static final int styleable_7f0400b5_7f0400b8 = 3;
        public static final int styleable_7f0400b5_7f0400b9 = 4;
        public static final int styleable_7f0400b5_7f0400ba = 5;
        public static final int styleable_7f0400b5_7f0400bb = 6;
        public static final int styleable_7f0400b5_7f0400bc = 7;
        public static final int styleable_7f0400b5_7f0400bd = 8;
        public static final int styleable_7f0400b5_7f0400be = 9;
        public static final int styleable_7f0400b5_7f0400bf = 10;
        public static final int styleable_7f0400b5_7f0400c0 = 11;
        public static final int styleable_7f0400b5_7f0400c1 = 12;
        public static final int styleable_7f0400b5_7f0400c2 = 13;
        public static final int styleable_7f0400b5_7f0400c3 = 14;
        public static final int styleable_7f0400b5_7f0400c4 = 15;
        public static final int styleable_7f0400b5_7f0400c5 = 16;
        public static final int styleable_7f0400b5_7f0400c6 = 17;
        public static final int styleable_7f0400b5_7f0400c7 = 18;
        public static final int styleable_7f0400b5_7f0400c8 = 19;
        public static final int styleable_7f0400b5_7f0400c9 = 20;
        /**
         * One-entry arrays, so their only index is 0.
         */
        public static final int[] styleable_7f04047a = {2130969722};
        public static final int styleable_7f04047a_7f04047a = 0;
        public static final int[] styleable_7f040037 = {2130968631};
        public static final int styleable_7f040037_7f040037 = 0;

        private StyleableIds() {
        }
    }

    /**
     * Each value is the name's hex in decimal: 0x7f160000 = 2132148224, and theme_7f160009 is nine
     * above it.
     */
    public static final class ThemeIds {
        public static final int theme_7f160000 = 2132148224;
        public static final int theme_7f160009 = 2132148233;

        private ThemeIds() {
        }
    }
}
