/*
 * Groups integer constants into nested holders named by kind, plus styleable arrays and position
 * constants in StyleableIds. Within each holder, every constant shares the same high 16 bits, and
 * values climb with letter order, except in IdIds. StyleableIds ties the groups together: each
 * array lists values, some equal to AttrIds constants, and each Index constant names a position in
 * the array with the matching letter. The arrays hold literals, not references to the constants
 * above, so the two must be edited together.
 */
package app.ids;

public final class ResourceIds {

    /**
     * Private constructors here and in each holder block instantiation, so members are only
     * reached statically.
     */
    private ResourceIds() {
    }

    /**
     * Values run from 0x7f04003a up to 0x7f04063b, and several reappear as literals inside
     * StyleableIds arrays, so changing one here leaves those arrays unchanged.
     */
    public static final class AttrIds {

        public static final int attrA = 0x7f04003a;
        public static final int attrB = 0x7f0402a5;
        public static final int attrC = 0x7f0402a7;
        public static final int attrD = 0x7f0402a8;
        public static final int attrE = 0x7f0402aa;
        public static final int attrF = 0x7f0402ab;
        public static final int attrG = 0x7f0402ac;
        public static final int attrH = 0x7f0402ad;
        public static final int attrI = 0x7f0402af;
        public static final int attrJ = 0x7f0402b0;
        public static final int attrK = 0x7f0402b1;
        /**
         * attrL stands apart from the 0x7f0402a5 to 0x7f0402b1 run and is the last entry of
         * styleableAttrsP, at position 9.
         */
        public static final int attrL = 0x7f04063b;

        private AttrIds() {
        }
    }

    public static final class ColorIds {

        /**
         * colorA and colorB are adjacent values, then the run breaks before 0x7f06038d and again
         * before 0x7f060391.
         */
        public static final int colorA = 0x7f06037b;
        public static final int colorB = 0x7f06037c;
        public static final int colorC = 0x7f06038d;
        public static final int colorD = 0x7f060391;

        private ColorIds() {
        }
    }

    public static final class DimenIds {

        /**
         * Two unbroken runs: dimenA to dimenG cover 0x7f070078 through 0x7f07007e, and dimenH to
         * dimenV cover 0x7f07037d through 0x7f07038b, fifteen values with no gap.
         */
        public static final int dimenA = 0x7f070078;
        public static final int dimenB = 0x7f070079;
        public static final int dimenC = 0x7f07007a;
        public static final int dimenD = 0x7f07007b;
        public static final int dimenE = 0x7f07007c;
        public static final int dimenF = 0x7f07007d;
        public static final int dimenG = 0x7f07007e;
        public static final int dimenH = 0x7f07037d;
        public static final int dimenI = 0x7f07037e;
        public static final int dimenJ = 0x7f07037f;
        public static final int dimenK = 0x7f070380;
        public static final int dimenL = 0x7f070381;
        public static final int dimenM = 0x7f070382;
        public static final int dimenN = 0x7f070383;
        public static final int dimenO = 0x7f070384;
        public static final int dimenP = 0x7f070385;
        public static final int dimenQ = 0x7f070386;
        public static final int dimenR = 0x7f070387;
        public static final int dimenS = 0x7f070388;
        public static final int dimenT = 0x7f070389;
        public static final int dimenU = 0x7f07038a;
        public static final int dimenV = 0x7f07038b;

        private DimenIds() {
        }
    }

    public static final class DrawableIds {

        /**
         * drawableA to drawableH are consecutive from 0x7f08026f to 0x7f080276; 0x7f080277 has no
         * name here, so drawableI resumes at 0x7f080278.
         */
        public static final int drawableA = 0x7f08026f;
        public static final int drawableB = 0x7f080270;
        public static final int drawableC = 0x7f080271;
        public static final int drawableD = 0x7f080272;
        public static final int drawableE = 0x7f080273;
        public static final int drawableF = 0x7f080274;
        public static final int drawableG = 0x7f080275;
        public static final int drawableH = 0x7f080276;
        public static final int drawableI = 0x7f080278;
        public static final int drawableJ = 0x7f080279;
        public static final int drawableK = 0x7f08027a;
        public static final int drawableL = 0x7f08027b;

        private DrawableIds() {
        }
    }

    public static final class IdIds {

        /**
         * idUpperA and idUpperB come first in source but hold 0x7f0a041e and 0x7f0a0420, above
         * idZ's 0x7f0a040b, so source order is not value order in this holder.
         */
        public static final int idUpperA = 0x7f0a041e;
        public static final int idUpperB = 0x7f0a0420;
        public static final int idA = 0x7f0a004d;
        public static final int idB = 0x7f0a004f;
        public static final int idC = 0x7f0a0050;
        public static final int idD = 0x7f0a0057;
        public static final int idE = 0x7f0a0058;
        public static final int idF = 0x7f0a0095;
        public static final int idG = 0x7f0a00a8;
        public static final int idH = 0x7f0a0106;
        public static final int idI = 0x7f0a0189;
        public static final int idJ = 0x7f0a01b2;
        public static final int idK = 0x7f0a01ba;
        public static final int idL = 0x7f0a01fc;
        public static final int idM = 0x7f0a0202;
        public static final int idN = 0x7f0a0246;
        public static final int idO = 0x7f0a0247;
        public static final int idP = 0x7f0a02f2;
        public static final int idQ = 0x7f0a02f4;
        public static final int idR = 0x7f0a02f5;
        public static final int idS = 0x7f0a02f6;
        public static final int idT = 0x7f0a0365;
        public static final int idU = 0x7f0a0366;
        public static final int idV = 0x7f0a0406;
        public static final int idW = 0x7f0a0407;
        public static final int idX = 0x7f0a0408;
        public static final int idY = 0x7f0a040a;
        public static final int idZ = 0x7f0a040b;

        private IdIds() {
        }
    }

    public static final class LayoutIds {

        public static final int layoutA = 0x7f0b004b;

        private LayoutIds() {
        }
    }

    public static final class StringIds {

        public static final int stringA = 0x7f0d0108;
        public static final int stringB = 0x7f0d0109;
        public static final int stringC = 0x7f0d0110;
        public static final int stringD = 0x7f0d0111;
        public static final int stringE = 0x7f0d0115;
        public static final int stringF = 0x7f0d0116;

        private StringIds() {
        }
    }

    public static final class StyleIds {

        public static final int styleA = 0x7f130233;

        private StyleIds() {
        }
    }

    public static final class ThemeIds {

        /**
         * themeA to themeE sit close together below 0x7f14025a, then themeF and themeG jump to
         * 0x7f1403cb and 0x7f1403cc.
         */
        public static final int themeA = 0x7f140251;
        public static final int themeB = 0x7f140252;
        public static final int themeC = 0x7f140254;
        public static final int themeD = 0x7f140257;
        public static final int themeE = 0x7f140259;
        public static final int themeF = 0x7f1403cb;
        public static final int themeG = 0x7f1403cc;

        private ThemeIds() {
        }
    }

    /**
     * Index constants are positions, not resource values: the same number, such as 0, appears in
     * every group, so each one means something only together with the array carrying its letter.
     */
    public static final class StyleableIds {

        /**
         * Positions 0 to 11 match the twelve entries of styleableAttrsUpperA; for example, Index7
         * selects 0x0101020b.
         */
        public static final int styleableAttrsUpperAIndex0 = 0;
        public static final int styleableAttrsUpperAIndex1 = 1;
        public static final int styleableAttrsUpperAIndex2 = 2;
        public static final int styleableAttrsUpperAIndex3 = 3;
        public static final int styleableAttrsUpperAIndex4 = 4;
        public static final int styleableAttrsUpperAIndex5 = 5;
        public static final int styleableAttrsUpperAIndex6 = 6;
        public static final int styleableAttrsUpperAIndex7 = 7;
        public static final int styleableAttrsUpperAIndex8 = 8;
        public static final int styleableAttrsUpperAIndex9 = 9;
        public static final int styleableAttrsUpperAIndex10 = 10;
        public static final int styleableAttrsUpperAIndex11 = 11;
        /**
         * Two positions for the two-entry styleableAttrsN, where Index1 picks 0x01010514.
         */
        public static final int styleableAttrsNIndex0 = 0;
        public static final int styleableAttrsNIndex1 = 1;
        /**
         * Five positions for styleableAttrsA; Index3 yields 0x7f04003a, the same value as
         * AttrIds.attrA.
         */
        public static final int styleableAttrsAIndex0 = 0;
        public static final int styleableAttrsAIndex1 = 1;
        public static final int styleableAttrsAIndex2 = 2;
        public static final int styleableAttrsAIndex3 = 3;
        public static final int styleableAttrsAIndex4 = 4;
        /**
         * Eight positions for styleableAttrsG; Index3 yields 0x7f0402aa, equal to AttrIds.attrE,
         * while Index2 and Index7 hold values that no AttrIds constant carries.
         */
        public static final int styleableAttrsGIndex0 = 0;
        public static final int styleableAttrsGIndex1 = 1;
        public static final int styleableAttrsGIndex2 = 2;
        public static final int styleableAttrsGIndex3 = 3;
        public static final int styleableAttrsGIndex4 = 4;
        public static final int styleableAttrsGIndex5 = 5;
        public static final int styleableAttrsGIndex6 = 6;
        public static final int styleableAttrsGIndex7 = 7;
        /**
         * Ten positions for styleableAttrsP; Index5 through Index9 yield the values of attrB,
         * attrI, attrJ, attrK and attrL, in that order.
         */
        public static final int styleableAttrsPIndex0 = 0;
        public static final int styleableAttrsPIndex1 = 1;
        public static final int styleableAttrsPIndex2 = 2;
        public static final int styleableAttrsPIndex3 = 3;
        public static final int styleableAttrsPIndex4 = 4;
        public static final int styleableAttrsPIndex5 = 5;
        public static final int styleableAttrsPIndex6 = 6;
        public static final int styleableAttrsPIndex7 = 7;
        public static final int styleableAttrsPIndex8 = 8;
        public static final int styleableAttrsPIndex9 = 9;

        /**
         * Every array below is in ascending numeric order, and its length equals the count of its
         * Index constants; inserting or removing an entry shifts all later positions, so the
         * matching Index constants must move with it.
         */
        public static final int[] styleableAttrsA = {
                0x010101a5, 0x0101031f, 0x01010647, 0x7f04003a, 0x7f04031f
        };

        /**
         * 0x7f0402a9 and 0x7f0402ae fill the gaps in the AttrIds run, so this array covers the
         * whole block from 0x7f0402a7 to 0x7f0402ae.
         */
        public static final int[] styleableAttrsG = {
                0x7f0402a7, 0x7f0402a8, 0x7f0402a9, 0x7f0402aa,
                0x7f0402ab, 0x7f0402ac, 0x7f0402ad, 0x7f0402ae
        };

        public static final int[] styleableAttrsP = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
                0x01010570, 0x7f0402a5, 0x7f0402af, 0x7f0402b0,
                0x7f0402b1, 0x7f04063b
        };

        public static final int[] styleableAttrsUpperA = {
                0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4,
                0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
        };

        /**
         * Its first entry, 0x010101a5, is also the first entry of styleableAttrsA, so both arrays
         * hold that value at position 0.
         */
        public static final int[] styleableAttrsN = {
                0x010101a5, 0x01010514
        };

        private StyleableIds() {
        }
    }
}
