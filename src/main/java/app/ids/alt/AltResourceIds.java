/*
 * Holds more integer constants in holders named by kind, and each holder's values climb with
 * letter order. Some fields get their value in the initializer and others in a static block, and
 * in Java that difference matters. An initialized static final int is a compile-time constant that
 * callers copy into their own code and may use as a switch case label. A block-assigned field is
 * read at run time and makes its holder initialize first. No value here repeats one in
 * ResourceIds, although several holders share their high 16 bits with differently named
 * ResourceIds holders.
 */
package app.ids.alt;

public final class AltResourceIds {

    private AltResourceIds() {
    }

    public static final class AltColorIds {

        /**
         * altColorA to altColorN form one unbroken run, 0x7f0600c5 to 0x7f0600d2, with altColorL
         * filling 0x7f0600d0 from the static block rather than inline.
         */
        public static final int altColorA = 0x7f0600c5;
        public static final int altColorB = 0x7f0600c6;
        public static final int altColorC = 0x7f0600c7;
        public static final int altColorD = 0x7f0600c8;
        public static final int altColorE = 0x7f0600c9;
        public static final int altColorF = 0x7f0600ca;
        public static final int altColorG = 0x7f0600cb;
        public static final int altColorH = 0x7f0600cc;
        public static final int altColorI = 0x7f0600cd;
        public static final int altColorJ = 0x7f0600ce;
        public static final int altColorK = 0x7f0600cf;
        public static final int altColorL;
        public static final int altColorM = 0x7f0600d1;
        public static final int altColorN = 0x7f0600d2;

        static {
            // Each blank final must be assigned exactly once in its static block, or compilation
            // fails; moving a value inline would turn it into a constant that callers copy at
            // compile time.
            altColorL = 0x7f0600d0;
        }

        private AltColorIds() {
        }
    }

    public static final class AltDrawableIds {

        /**
         * Eleven consecutive values from 0x7f08021a to 0x7f080224; only A and B are
         * block-assigned.
         */
        public static final int altDrawableA;
        public static final int altDrawableB;
        public static final int altDrawableC = 0x7f08021c;
        public static final int altDrawableD = 0x7f08021d;
        public static final int altDrawableE = 0x7f08021e;
        public static final int altDrawableF = 0x7f08021f;
        public static final int altDrawableG = 0x7f080220;
        public static final int altDrawableH = 0x7f080221;
        public static final int altDrawableI = 0x7f080222;
        public static final int altDrawableJ = 0x7f080223;
        public static final int altDrawableK = 0x7f080224;

        static {
            altDrawableA = 0x7f08021a;
            altDrawableB = 0x7f08021b;
        }

        private AltDrawableIds() {
        }
    }

    public static final class AltIdIds {

        /**
         * Only altIdA and altIdD are inline constants usable as case labels; the other thirty are
         * set in the static block below and read at run time. Values rise strictly from altIdA
         * through altIdUpperF.
         */
        public static final int altIdA = 0x7f0a00bf;
        public static final int altIdB;
        public static final int altIdC;
        public static final int altIdD = 0x7f0a00cb;
        public static final int altIdE;
        public static final int altIdF;
        public static final int altIdG;
        public static final int altIdH;
        public static final int altIdI;
        public static final int altIdJ;
        public static final int altIdK;
        public static final int altIdL;
        public static final int altIdM;
        public static final int altIdN;
        public static final int altIdO;
        public static final int altIdP;
        public static final int altIdQ;
        public static final int altIdR;
        public static final int altIdS;
        public static final int altIdT;
        public static final int altIdU;
        public static final int altIdV;
        public static final int altIdW;
        public static final int altIdX;
        public static final int altIdY;
        public static final int altIdZ;
        public static final int altIdUpperA;
        public static final int altIdUpperB;
        public static final int altIdUpperC;
        public static final int altIdUpperD;
        public static final int altIdUpperE;
        public static final int altIdUpperF;

        static {
            altIdB = 0x7f0a00c8;
            altIdC = 0x7f0a00ca;
            altIdE = 0x7f0a0104;
            altIdF = 0x7f0a01df;
            altIdG = 0x7f0a01fb;
            altIdH = 0x7f0a01ff;
            altIdI = 0x7f0a023f;
            altIdJ = 0x7f0a0252;
            altIdK = 0x7f0a026f;
            altIdL = 0x7f0a0270;
            altIdM = 0x7f0a0271;
            altIdN = 0x7f0a0272;
            altIdO = 0x7f0a02cb;
            altIdP = 0x7f0a02da;
            altIdQ = 0x7f0a0347;
            altIdR = 0x7f0a036b;
            altIdS = 0x7f0a036e;
            altIdT = 0x7f0a037a;
            altIdU = 0x7f0a0394;
            altIdV = 0x7f0a0424;
            altIdW = 0x7f0a0452;
            altIdX = 0x7f0a0475;
            altIdY = 0x7f0a0499;
            altIdZ = 0x7f0a04a8;
            altIdUpperA = 0x7f0a04b3;
            altIdUpperB = 0x7f0a04cf;
            altIdUpperC = 0x7f0a04d0;
            altIdUpperD = 0x7f0a04d1;
            altIdUpperE = 0x7f0a04d9;
            altIdUpperF = 0x7f0a04e1;
        }

        private AltIdIds() {
        }
    }

    public static final class AltBoolIds {

        /**
         * These share the high half 0x7f0d with ResourceIds.StringIds but do not collide: altBoolA
         * is 0x7f0d002a, and the rest run from 0x7f0d00a5 to 0x7f0d00a9, all below stringA's
         * 0x7f0d0108.
         */
        public static final int altBoolA;
        public static final int altBoolB;
        public static final int altBoolC;
        public static final int altBoolD;
        public static final int altBoolE;
        public static final int altBoolF;

        static {
            altBoolA = 0x7f0d002a;
            altBoolB = 0x7f0d00a5;
            altBoolC = 0x7f0d00a6;
            altBoolD = 0x7f0d00a7;
            altBoolE = 0x7f0d00a8;
            altBoolF = 0x7f0d00a9;
        }

        private AltBoolIds() {
        }
    }

    public static final class AltStringIds {

        /**
         * Consecutive values from 0x7f13012c to 0x7f130130; their high half matches
         * ResourceIds.StyleIds, whose styleA at 0x7f130233 lies above this run.
         */
        public static final int altStringA = 0x7f13012c;
        public static final int altStringB = 0x7f13012d;
        public static final int altStringC = 0x7f13012e;
        public static final int altStringD;
        public static final int altStringE;

        static {
            altStringD = 0x7f13012f;
            altStringE = 0x7f130130;
        }

        private AltStringIds() {
        }
    }

    public static final class AltPluralIds {

        /**
         * 0x7f140146 shares its high half with ResourceIds.ThemeIds but lies below themeA's
         * 0x7f140251.
         */
        public static final int altPluralA;

        static {
            altPluralA = 0x7f140146;
        }

        private AltPluralIds() {
        }
    }

    public static final class AltStyleIds {

        /**
         * 0x7f160006 has a high half that no other holder in either file uses.
         */
        public static final int altStyleA;

        static {
            altStyleA = 0x7f160006;
        }

        private AltStyleIds() {
        }
    }
}
