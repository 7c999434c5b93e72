/*
 * Groups integer resource identifiers by kind in nested holder classes, plus attribute arrays with
 * matching position indexes. Every int field is a compile-time constant, so Java copies its value
 * into each class that reads it, and a change here does not reach those callers until they are
 * recompiled. The int arrays are not constants and are shared by reference.
 */
package app.res2;

public final class AppResources {
  /**
   * The outer class and every nested holder serve only as namespaces, and their private
   * constructors keep them from being instantiated.
   */
  private AppResources() {}

  public static final class AttrIds {
    /**
     * The same number is written literally as attrsA[indexE] (position 3); the array does not
     * reference this field, so a change here must be repeated there.
     */
    public static final int attrA = 2130968628;

    /**
     * attrB is written literally into attrsP at indexV (position 5).
     */
    public static final int attrB = 2130969264;

    /**
     * attrC to attrH appear literally in attrsG at positions 0, 1, 3, 4, 5 and 6; the gap between
     * attrD and attrE matches position 2, which holds a value with no field here.
     */
    public static final int attrC = 2130969266;

    public static final int attrD = 2130969267;

    public static final int attrE = 2130969269;

    public static final int attrF = 2130969270;

    public static final int attrG = 2130969271;

    public static final int attrH = 2130969272;

    /**
     * attrI, attrJ, attrK and attrL fill attrsP positions 6 to 9 (indexW to indexZ), in that
     * order.
     */
    public static final int attrI = 2130969274;

    public static final int attrJ = 2130969275;

    public static final int attrK = 2130969276;

    public static final int attrL = 2130970196;

    private AttrIds() {}
  }

  /**
   * String identifiers; only stringA and stringB are consecutive, so a value here can't be
   * inferred from its neighbours.
   */
  public static final class StringIds {
    public static final int stringA = 2131100549;

    public static final int stringB = 2131100550;

    public static final int stringC = 2131100567;

    public static final int stringD = 2131100589;

    private StringIds() {}
  }

  /**
   * Dimension identifiers come in two consecutive runs: dimenA to dimenG span 2131165311 to
   * 2131165317, and dimenH to dimenV span 2131166105 to 2131166119.
   */
  public static final class DimenIds {
    public static final int dimenA = 2131165311;

    public static final int dimenB = 2131165312;

    public static final int dimenC = 2131165313;

    public static final int dimenD = 2131165314;

    public static final int dimenE = 2131165315;

    public static final int dimenF = 2131165316;

    public static final int dimenG = 2131165317;

    public static final int dimenH = 2131166105;

    public static final int dimenI = 2131166106;

    public static final int dimenJ = 2131166107;

    public static final int dimenK = 2131166108;

    public static final int dimenL = 2131166109;

    public static final int dimenM = 2131166110;

    public static final int dimenN = 2131166111;

    public static final int dimenO = 2131166112;

    public static final int dimenP = 2131166113;

    public static final int dimenQ = 2131166114;

    public static final int dimenR = 2131166115;

    public static final int dimenS = 2131166116;

    public static final int dimenT = 2131166117;

    public static final int dimenU = 2131166118;

    public static final int dimenV = 2131166119;

    private DimenIds() {}
  }

  /**
   * Drawable identifiers run consecutively from drawableA to drawableH; drawableI then skips
   * 2131231424, and the run continues to drawableL.
   */
  public static final class DrawableIds {
    public static final int drawableA = 2131231416;

    public static final int drawableB = 2131231417;

    public static final int drawableC = 2131231418;

    public static final int drawableD = 2131231419;

    public static final int drawableE = 2131231420;

    public static final int drawableF = 2131231421;

    public static final int drawableG = 2131231422;

    public static final int drawableH = 2131231423;

    public static final int drawableI = 2131231425;

    public static final int drawableJ = 2131231426;

    public static final int drawableK = 2131231427;

    public static final int drawableL = 2131231428;

    private DrawableIds() {}
  }

  /**
   * Fields are interleaved by name (viewA, viewA0, viewB, …), not ordered by value. viewA to viewZ
   * run consecutively from 2131361811 to 2131361836 and continue through viewCapG at 2131361843;
   * from viewCapH on, and in every field ending in 0, the values jump unevenly.
   */
  public static final class ViewIds {
    public static final int viewA = 2131361811;

    /**
     * viewA0 is one above viewCapZ (2131362651), and the fields ending in 0 climb from there to
     * viewO0 = 2131363022, the largest value in this holder.
     */
    public static final int viewA0 = 2131362652;

    public static final int viewB = 2131361812;

    public static final int viewB0 = 2131362795;

    public static final int viewC = 2131361813;

    public static final int viewC0 = 2131362796;

    public static final int viewD = 2131361814;

    public static final int viewD0 = 2131362985;

    public static final int viewE = 2131361815;

    public static final int viewE0 = 2131362986;

    public static final int viewF = 2131361816;

    public static final int viewF0 = 2131362987;

    public static final int viewG = 2131361817;

    public static final int viewG0 = 2131362988;

    public static final int viewH = 2131361818;

    public static final int viewH0 = 2131362993;

    public static final int viewI = 2131361819;

    public static final int viewI0 = 2131362996;

    public static final int viewJ = 2131361820;

    public static final int viewJ0 = 2131362997;

    public static final int viewK = 2131361821;

    public static final int viewK0 = 2131362998;

    public static final int viewL = 2131361822;

    public static final int viewL0 = 2131363000;

    public static final int viewM = 2131361823;

    public static final int viewM0 = 2131363001;

    public static final int viewN = 2131361824;

    public static final int viewN0 = 2131363020;

    public static final int viewO = 2131361825;

    public static final int viewO0 = 2131363022;

    public static final int viewP = 2131361826;

    public static final int viewQ = 2131361827;

    public static final int viewR = 2131361828;

    public static final int viewS = 2131361829;

    public static final int viewT = 2131361830;

    public static final int viewU = 2131361831;

    public static final int viewV = 2131361832;

    public static final int viewW = 2131361833;

    public static final int viewX = 2131361834;

    public static final int viewY = 2131361835;

    public static final int viewZ = 2131361836;

    public static final int viewCapA = 2131361837;

    public static final int viewCapB = 2131361838;

    public static final int viewCapC = 2131361839;

    public static final int viewCapD = 2131361840;

    public static final int viewCapE = 2131361841;

    public static final int viewCapF = 2131361842;

    public static final int viewCapG = 2131361843;

    public static final int viewCapH = 2131361857;

    public static final int viewCapI = 2131361860;

    public static final int viewCapJ = 2131361861;

    public static final int viewCapK = 2131361869;

    public static final int viewCapL = 2131361870;

    public static final int viewCapM = 2131361932;

    public static final int viewCapN = 2131361954;

    public static final int viewCapO = 2131362087;

    public static final int viewCapP = 2131362158;

    public static final int viewCapQ = 2131362224;

    public static final int viewCapR = 2131362273;

    public static final int viewCapS = 2131362280;

    public static final int viewCapT = 2131362377;

    public static final int viewCapU = 2131362383;

    public static final int viewCapV = 2131362476;

    public static final int viewCapW = 2131362477;

    public static final int viewCapX = 2131362648;

    public static final int viewCapY = 2131362650;

    public static final int viewCapZ = 2131362651;

    private ViewIds() {}
  }

  /**
   * The layout, menu, style and color holders follow the same pattern: only public int constants
   * and a private constructor.
   */
  public static final class LayoutIds {
    public static final int layoutA = 2131427407;

    private LayoutIds() {}
  }

  /**
   * Menu identifiers: menuB and menuC, menuD and menuE, and menuF and menuG form consecutive
   * pairs, while menuA lies well below them.
   */
  public static final class MenuIds {
    public static final int menuA = 2131558503;

    public static final int menuB = 2131558699;

    public static final int menuC = 2131558700;

    public static final int menuD = 2131558707;

    public static final int menuE = 2131558708;

    public static final int menuF = 2131558712;

    public static final int menuG = 2131558713;

    private MenuIds() {}
  }

  public static final class StyleIds {
    public static final int styleA = 2131952643;

    private StyleIds() {}
  }

  /**
   * Color identifiers; colorA and colorB, and colorF and colorG, are the only adjacent values.
   */
  public static final class ColorIds {
    public static final int colorA = 2132017717;

    public static final int colorB = 2132017718;

    public static final int colorC = 2132017720;

    public static final int colorD = 2132017723;

    public static final int colorE = 2132017725;

    public static final int colorF = 2132018095;

    public static final int colorG = 2132018096;

    private ColorIds() {}
  }

  /**
   * Each int array is an ordered attribute list, and each run of index fields numbers positions 0,
   * 1, 2 … into the array declared just above it. Reordering an array without renumbering its
   * indexes shifts every lookup.
   */
  public static final class StyleableIds {
    private StyleableIds() {}

    /**
     * Five entries, read through indexB (0) to indexF (4). Example: attrsA[indexE] = attrsA[3] =
     * 2130968628, the same number as AttrIds.attrA. The first entry, 16843173, also opens attrsN.
     */
    public static final int[] attrsA = new int[] {
        16843173,
        16843551,
        16844359,
        2130968628,
        2130969397,
    };

    public static final int indexB = 0;

    public static final int indexC = 1;

    public static final int indexD = 2;

    public static final int indexE = 3;

    public static final int indexF = 4;

    /**
     * Eight consecutive values, 2130969266 to 2130969273, read through indexH (0) to indexO (7).
     * Example: attrsG[indexK] = attrsG[3] = 2130969269, equal to AttrIds.attrE.
     */
    public static final int[] attrsG = new int[] {
        2130969266,
        2130969267,
        2130969268,
        2130969269,
        2130969270,
        2130969271,
        2130969272,
        2130969273,
    };

    public static final int indexH = 0;

    public static final int indexI = 1;

    public static final int indexJ = 2;

    public static final int indexK = 3;

    public static final int indexL = 4;

    public static final int indexM = 5;

    public static final int indexN = 6;

    public static final int indexO = 7;

    /**
     * Ten entries: five values with no AttrIds field sit at indexQ to indexU, followed by attrB,
     * attrI, attrJ, attrK and attrL at indexV to indexZ.
     */
    public static final int[] attrsP = new int[] {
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

    public static final int indexQ = 0;

    public static final int indexR = 1;

    public static final int indexS = 2;

    public static final int indexT = 3;

    public static final int indexU = 4;

    public static final int indexV = 5;

    public static final int indexW = 6;

    public static final int indexX = 7;

    public static final int indexY = 8;

    public static final int indexZ = 9;

    /**
     * Twelve values, none declared in AttrIds, read through indexCapB (0) to indexCapM (11).
     * Example: attrsCapA[indexCapM] = attrsCapA[11] = 16844051.
     */
    public static final int[] attrsCapA = new int[] {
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

    public static final int indexCapB = 0;

    public static final int indexCapC = 1;

    public static final int indexCapD = 2;

    public static final int indexCapE = 3;

    public static final int indexCapF = 4;

    public static final int indexCapG = 5;

    public static final int indexCapH = 6;

    public static final int indexCapI = 7;

    public static final int indexCapJ = 8;

    public static final int indexCapK = 9;

    public static final int indexCapL = 10;

    public static final int indexCapM = 11;

    /**
     * Two entries read through indexCapO (0) and indexCapP (1); attrsN[indexCapO] = 16843173, the
     * same value as attrsA[indexB].
     */
    public static final int[] attrsN = new int[] {
        16843173,
        16844052,
    };

    public static final int indexCapO = 0;

    public static final int indexCapP = 1;
  }
}
