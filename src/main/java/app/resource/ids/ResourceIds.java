/*
 * Holds Android resource ids as int constants, one nested class per resource type, each named by
 * its value in hexadecimal. For example ATTR_7F04003A is 0x7F04003A, which is 2130968634. Within a
 * nested class every value shares the same second byte: 0x04 for attrs, 0x06 colors, 0x07 dimens,
 * 0x08 drawables, 0x0A ids, 0x0B integers, 0x0D layouts, 0x13 strings and 0x14 styles.
 * StyleableIds pairs attribute id arrays with index constants into them. None of the classes can
 * be instantiated.
 */
package app.resource.ids;

/**
 * Resource id constants, grouped by resource type.
 */
public final class ResourceIds {

    private ResourceIds() {
        //Prevent instantiation
    }

    /**
     * Attribute ids; several of these values reappear inside the StyleableIds arrays, e.g.
     * 2130968634 is slot 3 of ATTRS_7F04031F.
     */
    public static final class AttrIds {

        public static final int ATTR_7F04003A = 2130968634;
        /**
         * This field is assigned in the static block below instead of inline, so it is not a
         * compile-time constant: it cannot be used as a switch case label or annotation value, and
         * other classes read it at run time rather than inlining it.
         */
        public static final int ATTR_7F040231;
        public static final int ATTR_7F040240 = 2130969152;
        public static final int ATTR_7F0402A5 = 2130969253;
        public static final int ATTR_7F0402A7 = 2130969255;
        public static final int ATTR_7F0402A8 = 2130969256;
        public static final int ATTR_7F0402AA = 2130969258;
        public static final int ATTR_7F0402AB = 2130969259;
        public static final int ATTR_7F0402AC = 2130969260;
        public static final int ATTR_7F0402AD = 2130969261;
        public static final int ATTR_7F0402AF = 2130969263;
        public static final int ATTR_7F0402B0 = 2130969264;
        public static final int ATTR_7F0402B1 = 2130969265;
        public static final int ATTR_7F04063B = 2130970171;

        static {
            ATTR_7F040231 = 2130969137;
        }

        /**
         * Private constructor; this class only holds constants.
         */
        private AttrIds() {
        }
    }

    /**
     * Color ids; each name matches its value, e.g. 0x7F060022 is 2131099682.
     */
    public static final class ColorIds {

        public static final int COLOR_7F060022 = 2131099682;
        public static final int COLOR_7F060023 = 2131099683;
        public static final int COLOR_7F06037B = 2131100539;
        public static final int COLOR_7F06037C = 2131100540;

        private ColorIds() {
        }
    }

    /**
     * Dimension ids, mostly consecutive runs, e.g. 0x7F070078 through 0x7F07007F are 2131165304
     * through 2131165311.
     */
    public static final class DimenIds {

        public static final int DIMEN_7F070078 = 2131165304;
        public static final int DIMEN_7F070079 = 2131165305;
        public static final int DIMEN_7F07007A = 2131165306;
        public static final int DIMEN_7F07007B = 2131165307;
        public static final int DIMEN_7F07007C = 2131165308;
        public static final int DIMEN_7F07007D = 2131165309;
        public static final int DIMEN_7F07007E = 2131165310;
        /**
         * Set in the static block, so unlike its neighbours it is not a compile-time constant and
         * cannot serve as a case label.
         */
        public static final int DIMEN_7F07007F;
        public static final int DIMEN_7F07037D = 2131166077;
        public static final int DIMEN_7F07037E = 2131166078;
        public static final int DIMEN_7F07037F = 2131166079;
        public static final int DIMEN_7F070380 = 2131166080;
        public static final int DIMEN_7F070381 = 2131166081;
        public static final int DIMEN_7F070382 = 2131166082;
        public static final int DIMEN_7F070383 = 2131166083;
        public static final int DIMEN_7F070384 = 2131166084;
        public static final int DIMEN_7F070385 = 2131166085;
        public static final int DIMEN_7F070386 = 2131166086;
        public static final int DIMEN_7F070387 = 2131166087;
        public static final int DIMEN_7F070388 = 2131166088;
        public static final int DIMEN_7F070389 = 2131166089;
        public static final int DIMEN_7F07038A = 2131166090;
        public static final int DIMEN_7F07038B = 2131166091;

        static {
            DIMEN_7F07007F = 2131165311;
        }

        private DimenIds() {
        }
    }

    /**
     * Drawable ids, 0x7F08026F to 0x7F08027B with 0x7F080277 not listed.
     */
    public static final class DrawableIds {

        public static final int DRAWABLE_7F08026F = 2131231343;
        public static final int DRAWABLE_7F080270 = 2131231344;
        public static final int DRAWABLE_7F080271 = 2131231345;
        public static final int DRAWABLE_7F080272 = 2131231346;
        public static final int DRAWABLE_7F080273 = 2131231347;
        public static final int DRAWABLE_7F080274 = 2131231348;
        public static final int DRAWABLE_7F080275 = 2131231349;
        public static final int DRAWABLE_7F080276 = 2131231350;
        public static final int DRAWABLE_7F080278 = 2131231352;
        public static final int DRAWABLE_7F080279 = 2131231353;
        public static final int DRAWABLE_7F08027A = 2131231354;
        public static final int DRAWABLE_7F08027B = 2131231355;

        private DrawableIds() {
        }
    }

    /**
     * View ids; each value is the name's hex suffix, e.g. ID_7F0A0021 is 0x7F0A0021, which is
     * 2131361825.
     */
    public static final class IdIds {

        public static final int ID_7F0A0021 = 2131361825;
        public static final int ID_7F0A0022 = 2131361826;
        public static final int ID_7F0A0023 = 2131361827;
        public static final int ID_7F0A0024 = 2131361828;
        public static final int ID_7F0A0025 = 2131361829;
        public static final int ID_7F0A0026 = 2131361830;
        public static final int ID_7F0A0027 = 2131361831;
        public static final int ID_7F0A0028 = 2131361832;
        public static final int ID_7F0A0029 = 2131361833;
        public static final int ID_7F0A002A = 2131361834;
        public static final int ID_7F0A002B = 2131361835;
        public static final int ID_7F0A002C = 2131361836;
        public static final int ID_7F0A002D = 2131361837;
        public static final int ID_7F0A002E = 2131361838;
        public static final int ID_7F0A002F = 2131361839;
        public static final int ID_7F0A0030 = 2131361840;
        public static final int ID_7F0A0031 = 2131361841;
        public static final int ID_7F0A0032 = 2131361842;
        public static final int ID_7F0A0033 = 2131361843;
        public static final int ID_7F0A0034 = 2131361844;
        public static final int ID_7F0A0035 = 2131361845;
        public static final int ID_7F0A0036 = 2131361846;
        public static final int ID_7F0A0037 = 2131361847;
        public static final int ID_7F0A0038 = 2131361848;
        public static final int ID_7F0A0039 = 2131361849;
        public static final int ID_7F0A003A = 2131361850;
        public static final int ID_7F0A003B = 2131361851;
        public static final int ID_7F0A003C = 2131361852;
        public static final int ID_7F0A003D = 2131361853;
        public static final int ID_7F0A003E = 2131361854;
        public static final int ID_7F0A003F = 2131361855;
        public static final int ID_7F0A0040 = 2131361856;
        public static final int ID_7F0A0041 = 2131361857;
        public static final int ID_7F0A004D = 2131361869;
        public static final int ID_7F0A004F = 2131361871;
        public static final int ID_7F0A0050 = 2131361872;
        public static final int ID_7F0A0057 = 2131361879;
        public static final int ID_7F0A0058 = 2131361880;
        public static final int ID_7F0A0095 = 2131361941;
        public static final int ID_7F0A00A8 = 2131361960;
        public static final int ID_7F0A0106 = 2131362054;
        public static final int ID_7F0A014A = 2131362122;
        public static final int ID_7F0A0189 = 2131362185;
        public static final int ID_7F0A01B2 = 2131362226;
        public static final int ID_7F0A01BA = 2131362234;
        public static final int ID_7F0A01FC = 2131362300;
        public static final int ID_7F0A0202 = 2131362306;
        public static final int ID_7F0A0246 = 2131362374;
        public static final int ID_7F0A0247 = 2131362375;
        public static final int ID_7F0A02F2 = 2131362546;
        public static final int ID_7F0A02F4 = 2131362548;
        public static final int ID_7F0A02F5 = 2131362549;
        public static final int ID_7F0A02F6 = 2131362550;
        public static final int ID_7F0A0365 = 2131362661;
        public static final int ID_7F0A0366 = 2131362662;
        public static final int ID_7F0A03FD = 2131362813;
        public static final int ID_7F0A03FE = 2131362814;
        public static final int ID_7F0A03FF = 2131362815;
        public static final int ID_7F0A0400 = 2131362816;
        public static final int ID_7F0A0404 = 2131362820;
        public static final int ID_7F0A0406 = 2131362822;
        public static final int ID_7F0A0407 = 2131362823;
        public static final int ID_7F0A0408 = 2131362824;
        public static final int ID_7F0A040A = 2131362826;
        public static final int ID_7F0A040B = 2131362827;
        public static final int ID_7F0A041E = 2131362846;
        public static final int ID_7F0A0420 = 2131362848;

        private IdIds() {
        }
    }

    /**
     * A single integer resource id.
     */
    public static final class IntegerIds {

        public static final int INTEGER_7F0B004B = 2131427403;

        private IntegerIds() {
        }
    }

    /**
     * Layout ids; the views looked up in these layouts would use ids from IdIds.
     */
    public static final class LayoutIds {

        public static final int LAYOUT_7F0D0056 = 2131558486;
        public static final int LAYOUT_7F0D0108 = 2131558664;
        public static final int LAYOUT_7F0D0109 = 2131558665;
        public static final int LAYOUT_7F0D0110 = 2131558672;
        public static final int LAYOUT_7F0D0111 = 2131558673;
        public static final int LAYOUT_7F0D0115 = 2131558677;
        public static final int LAYOUT_7F0D0116 = 2131558678;

        private LayoutIds() {
        }
    }

    /**
     * A single string resource id.
     */
    public static final class StringIds {

        public static final int STRING_7F130233 = 2131952179;

        private StringIds() {
        }
    }

    /**
     * Style ids; each name matches its value, e.g. 0x7F140251 is 2132017745.
     */
    public static final class StyleIds {

        public static final int STYLE_7F140251 = 2132017745;
        public static final int STYLE_7F140252 = 2132017746;
        public static final int STYLE_7F140254 = 2132017748;
        public static final int STYLE_7F140257 = 2132017751;
        public static final int STYLE_7F140259 = 2132017753;
        public static final int STYLE_7F1403CB = 2132018123;
        public static final int STYLE_7F1403CC = 2132018124;

        private StyleIds() {
        }
    }

    /**
     * Each int[] lists attribute ids in ascending order, and each index constant named ARRAY_ATTR
     * gives the position of ATTR within ARRAY. A TypedArray obtained with an array holds each
     * attribute's value at that index, so indices and arrays must change together.
     */
    public static final class StyleableIds {

        /**
         * Index 0 of ATTRS_7F04031F, whose first element 16843173 is 0x010101A5.
         */
        public static final int ATTRS_7F04031F_010101A5 = 0;
        public static final int ATTRS_7F04031F_0101031F = 1;
        public static final int ATTRS_7F04031F_01010647 = 2;
        /**
         * Slot 3 of ATTRS_7F04031F is 2130968634, the value of AttrIds.ATTR_7F04003A.
         */
        public static final int ATTRS_7F04031F_7F04003A = 3;
        public static final int ATTRS_7F04031F_7F04031F = 4;
        /**
         * Set in the static block to 0, the only slot of ATTRS_7F040240; not a compile-time
         * constant, so it cannot be a switch case label.
         */
        public static final int ATTRS_7F040240_7F040240;
        /**
         * The eight indices 0 to 7 follow the eight ascending entries of ATTRS_7F0402AE, e.g.
         * index 2 points at 2130969257, which is 0x7F0402A9.
         */
        public static final int ATTRS_7F0402AE_7F0402A7 = 0;
        public static final int ATTRS_7F0402AE_7F0402A8 = 1;
        public static final int ATTRS_7F0402AE_7F0402A9 = 2;
        public static final int ATTRS_7F0402AE_7F0402AA = 3;
        public static final int ATTRS_7F0402AE_7F0402AB = 4;
        public static final int ATTRS_7F0402AE_7F0402AC = 5;
        public static final int ATTRS_7F0402AE_7F0402AD = 6;
        public static final int ATTRS_7F0402AE_7F0402AE = 7;
        /**
         * Indices 0 to 4 point at framework attributes (0x0101 prefix) and 5 to 9 at app
         * attributes (0x7F prefix), since the array is sorted and the app ids are larger.
         */
        public static final int ATTRS_7F04063B_01010532 = 0;
        public static final int ATTRS_7F04063B_01010533 = 1;
        public static final int ATTRS_7F04063B_0101053F = 2;
        public static final int ATTRS_7F04063B_0101056F = 3;
        public static final int ATTRS_7F04063B_01010570 = 4;
        public static final int ATTRS_7F04063B_7F0402A5 = 5;
        public static final int ATTRS_7F04063B_7F0402AF = 6;
        public static final int ATTRS_7F04063B_7F0402B0 = 7;
        public static final int ATTRS_7F04063B_7F0402B1 = 8;
        public static final int ATTRS_7F04063B_7F04063B = 9;
        /**
         * Twelve indices for ATTRS_01010513; the last, 11, points at 16844051, which is 0x01010513
         * itself.
         */
        public static final int ATTRS_01010513_0101019D = 0;
        public static final int ATTRS_01010513_0101019E = 1;
        public static final int ATTRS_01010513_010101A1 = 2;
        public static final int ATTRS_01010513_010101A2 = 3;
        public static final int ATTRS_01010513_010101A3 = 4;
        public static final int ATTRS_01010513_010101A4 = 5;
        public static final int ATTRS_01010513_01010201 = 6;
        public static final int ATTRS_01010513_0101020B = 7;
        public static final int ATTRS_01010513_01010510 = 8;
        public static final int ATTRS_01010513_01010511 = 9;
        public static final int ATTRS_01010513_01010512 = 10;
        public static final int ATTRS_01010513_01010513 = 11;
        public static final int ATTRS_01010514_010101A5 = 0;
        public static final int ATTRS_01010514_01010514 = 1;
        /**
         * Element order must match the index constants above; e.g. 2130969375 at index 4 is
         * 0x7F04031F, the array's own named attribute.
         */
        public static final int[] ATTRS_7F04031F = {16843173, 16843551, 16844359, 2130968634, 2130969375};
        public static final int[] ATTRS_7F040240 = {2130969152};
        /**
         * Eight consecutive ids from 2130969255 (0x7F0402A7) to 2130969262 (0x7F0402AE), matching
         * indices 0 to 7.
         */
        public static final int[] ATTRS_7F0402AE = {2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262};
        /**
         * Ten ids, five framework ones then five app ones, matching indices 0 to 9 of
         * ATTRS_7F04063B.
         */
        public static final int[] ATTRS_7F04063B = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969253, 2130969263, 2130969264, 2130969265, 2130970171};
        /**
         * Twelve framework attribute ids, all with the 0x0101 prefix, matching indices 0 to 11.
         */
        public static final int[] ATTRS_01010513 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Two ids: 16843173 (0x010101A5) at index 0 and 16844052 (0x01010514) at index 1.
         */
        public static final int[] ATTRS_01010514 = {16843173, 16844052};

        static {
            ATTRS_7F040240_7F040240 = 0;
        }

        private StyleableIds() {
        }
    }
}
