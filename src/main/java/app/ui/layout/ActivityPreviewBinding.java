/*
 * Collects the 80 views of the preview screen into typed public fields through two parallel
 * sequences. bind looks up each id of its ids array into the matching slot of a views array, and
 * the private constructor casts each slot to its field's type by fixed index. inflate builds the
 * tree unattached, optionally adds it to parent, and calls bind. No lookup result is checked for
 * null, so a view missing from the layout leaves its field null, and the two sequences must stay
 * aligned entry for entry.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbenix.lededge.views.EdgeLightView;

import androidx.viewbinding.ViewBindings;

/**
 * Binds R.layout.activity_preview: the edge-light editor with its live preview, the border
 * colour and gradient choices, notch, hole and infinity shapes, icon border pickers and the size,
 * speed and corner sliders.
 */
public final class ActivityPreviewBinding implements androidx.viewbinding.ViewBinding {
   /**
    * The root FrameLayout as passed to bind; getRoot returns this same object.
    */
   private final FrameLayout rootView;

   /**
    * The fields are declared in a slightly different order from the one the constructor fills them
    * in, so only the views index in each assignment ties a field to its id.
    */
   public final EdgeLightView i;

   public final AppCompatImageView v;

   public final LinearLayout m;

   public final LinearLayout r;

   public final LinearLayout p;

   public final LinearLayout q;

   public final LinearLayout w;

   public final LinearLayout h;

   public final LinearLayout n;

   public final LinearLayout o;

   public final AppCompatImageView j;

   public final SwitchCompat m0;

   public final AppCompatImageView k;

   public final SwitchCompat k0;

   public final AppCompatImageView l;

   public final SwitchCompat l0;

   public final SwitchCompat n0;

   public final CheckBox d;

   public final CheckBox g;

   public final CheckBox e;

   public final CheckBox f;

   public final RadioGroup K;

   public final RadioButton G;

   public final RadioButton E;

   public final RadioGroup L;

   public final RadioButton H;

   public final RadioButton I;

   public final RadioButton B;

   public final RadioButton A;

   public final RadioGroup M;

   public final RadioButton J;

   public final RadioButton C;

   public final RadioButton D;

   public final RadioButton F;

   public final RadioGroup N;

   public final RadioButton x;

   public final RadioButton y;

   public final RadioButton z;

   /**
    * Filled from views[79], the gridColorSet lookup, though it is declared ahead of the two
    * RecyclerView fields that take slots 38 and 39.
    */
   public final GridView O;

   public final RecyclerView Q;

   public final RecyclerView P;

   public final SeekBar i0;

   public final TextView F0;

   public final SeekBar h0;

   public final TextView E0;

   public final SeekBar T;

   public final TextView B0;

   public final SeekBar c0;

   public final TextView D0;

   public final SeekBar b0;

   public final TextView C0;

   public final SeekBar R;

   public final TextView q0;

   public final SeekBar S;

   public final TextView r0;

   public final TextView I0;

   public final SeekBar V;

   public final TextView u0;

   public final SeekBar W;

   public final TextView v0;

   public final TextView s0;

   public final SeekBar U;

   public final TextView t0;

   public final SeekBar a0;

   public final TextView A0;

   public final SeekBar X;

   public final TextView w0;

   public final SeekBar Y;

   public final TextView x0;

   public final TextView y0;

   public final SeekBar Z;

   public final TextView z0;

   public final SeekBar f0;

   public final TextView p0;

   public final SeekBar g0;

   public final TextView J0;

   public final SeekBar e0;

   public final TextView H0;

   public final SeekBar d0;

   public final TextView G0;

   /**
    * views must hold at least 80 entries in the order of the ids array in bind. A shorter array
    * throws ArrayIndexOutOfBoundsException, and a view of the wrong type throws ClassCastException
    * at its cast.
    */
   private ActivityPreviewBinding(FrameLayout rootView, View[] views) {
      this.rootView = rootView;
      // Casting a null slot yields null rather than throwing, so a view absent from the layout
      // leaves its field null.
      this.i = (EdgeLightView) views[0];
      this.v = (AppCompatImageView) views[1];
      this.m = (LinearLayout) views[2];
      this.r = (LinearLayout) views[3];
      this.p = (LinearLayout) views[4];
      this.q = (LinearLayout) views[5];
      this.w = (LinearLayout) views[6];
      this.h = (LinearLayout) views[7];
      this.n = (LinearLayout) views[8];
      this.o = (LinearLayout) views[9];
      this.j = (AppCompatImageView) views[10];
      this.m0 = (SwitchCompat) views[11];
      this.k = (AppCompatImageView) views[12];
      this.k0 = (SwitchCompat) views[13];
      this.l = (AppCompatImageView) views[14];
      this.l0 = (SwitchCompat) views[15];
      this.n0 = (SwitchCompat) views[16];
      this.d = (CheckBox) views[17];
      this.g = (CheckBox) views[18];
      this.e = (CheckBox) views[19];
      this.f = (CheckBox) views[20];
      this.K = (RadioGroup) views[21];
      this.G = (RadioButton) views[22];
      this.E = (RadioButton) views[23];
      this.L = (RadioGroup) views[24];
      this.H = (RadioButton) views[25];
      this.I = (RadioButton) views[26];
      this.B = (RadioButton) views[27];
      this.A = (RadioButton) views[28];
      this.M = (RadioGroup) views[29];
      this.J = (RadioButton) views[30];
      this.C = (RadioButton) views[31];
      this.D = (RadioButton) views[32];
      this.F = (RadioButton) views[33];
      this.N = (RadioGroup) views[34];
      this.x = (RadioButton) views[35];
      this.y = (RadioButton) views[36];
      this.z = (RadioButton) views[37];
      // Slots 38 and 39 come from recyclerCategories and recyclerIcons; Q takes the first and P
      // the second.
      this.Q = (RecyclerView) views[38];
      this.P = (RecyclerView) views[39];
      // From slot 40 on, SeekBar and TextView slots alternate in pairs, for example views[40] from
      // seekNotchTop and views[41] from tvNotchTop; slots 54, 59 and 68 are single text views that
      // break the pattern.
      this.i0 = (SeekBar) views[40];
      this.F0 = (TextView) views[41];
      this.h0 = (SeekBar) views[42];
      this.E0 = (TextView) views[43];
      this.T = (SeekBar) views[44];
      this.B0 = (TextView) views[45];
      this.c0 = (SeekBar) views[46];
      this.D0 = (TextView) views[47];
      this.b0 = (SeekBar) views[48];
      this.C0 = (TextView) views[49];
      this.R = (SeekBar) views[50];
      this.q0 = (TextView) views[51];
      this.S = (SeekBar) views[52];
      this.r0 = (TextView) views[53];
      this.I0 = (TextView) views[54];
      this.V = (SeekBar) views[55];
      this.u0 = (TextView) views[56];
      this.W = (SeekBar) views[57];
      this.v0 = (TextView) views[58];
      this.s0 = (TextView) views[59];
      this.U = (SeekBar) views[60];
      this.t0 = (TextView) views[61];
      this.a0 = (SeekBar) views[62];
      this.A0 = (TextView) views[63];
      this.X = (SeekBar) views[64];
      this.w0 = (TextView) views[65];
      this.Y = (SeekBar) views[66];
      this.x0 = (TextView) views[67];
      this.y0 = (TextView) views[68];
      this.Z = (SeekBar) views[69];
      this.z0 = (TextView) views[70];
      this.f0 = (SeekBar) views[71];
      this.p0 = (TextView) views[72];
      this.g0 = (SeekBar) views[73];
      this.J0 = (TextView) views[74];
      this.e0 = (SeekBar) views[75];
      this.H0 = (TextView) views[76];
      this.d0 = (SeekBar) views[77];
      this.G0 = (TextView) views[78];
      // Adding a view means appending an id in bind and a cast here at the same index; the next
      // one would be views[80].
      this.O = (GridView) views[79];
   }

   @Override
   public FrameLayout getRoot() {
      return rootView;
   }

   /**
    * The lookups run in array order and none stops early, so every id is searched even after one
    * is missing.
    */
   public static ActivityPreviewBinding bind(View rootView) {
      // ids[k] is the lookup for views[k], which the constructor casts using the same k. The list
      // has 80 entries, 0 to 79, so moving one id shifts every later field onto the wrong view.
      int[] ids = {
            app.R.id.edgeLightView,
            app.R.id.btnBack,
            app.R.id.contentLayout,
            app.R.id.layoutNotch,
            app.R.id.layoutHole,
            app.R.id.layoutInfinity,
            app.R.id.layoutHoleRadiusY,
            app.R.id.layoutTextShape,
            app.R.id.layoutGradient,
            app.R.id.layoutPlainColor,
            app.R.id.imgNotch,
            app.R.id.switchNotch,
            app.R.id.imgHole,
            app.R.id.switchHole,
            app.R.id.imgInfinity,
            app.R.id.switchInfinity,
            app.R.id.switchBorder,
            app.R.id.checkHoleCircle,
            app.R.id.checkHoleRound,
            app.R.id.checkInfinityU,
            app.R.id.checkInfinityV,
            app.R.id.radioGroupColorType,
            app.R.id.r7,
            app.R.id.radioGradient,
            app.R.id.radioGroupGradientTop,
            app.R.id.s7,
            app.R.id.t7,
            app.R.id.m7,
            app.R.id.l7,
            app.R.id.radioGroupGradientBottom,
            app.R.id.u7,
            app.R.id.n7,
            app.R.id.o7,
            app.R.id.q7,
            app.R.id.radioGroupColorMode,
            app.R.id.radioColorSet,
            app.R.id.j7,
            app.R.id.k7,
            app.R.id.recyclerCategories,
            app.R.id.recyclerIcons,
            app.R.id.seekNotchTop,
            app.R.id.tvNotchTop,
            app.R.id.seekNotchBottom,
            app.R.id.tvNotchBottom,
            app.R.id.seekNotchHeight,
            app.R.id.tvNotchHeight,
            app.R.id.seekNotchRadiusTop,
            app.R.id.tvNotchRadiusTop,
            app.R.id.seekNotchRadiusBottom,
            app.R.id.tvNotchRadiusBottom,
            app.R.id.seekHoleX,
            app.R.id.tvHoleX,
            app.R.id.seekHoleY,
            app.R.id.tvHoleY,
            app.R.id.tvHoleRadiusTitle,
            app.R.id.seekHoleRadiusX,
            app.R.id.tvHoleRadiusX,
            app.R.id.seekHoleRadiusY,
            app.R.id.tvHoleRadiusY,
            app.R.id.tvHoleCornerTitle,
            app.R.id.seekHoleCorner,
            app.R.id.tvHoleCorner,
            app.R.id.seekInfinityWidth,
            app.R.id.tvInfinityWidth,
            app.R.id.seekInfinityHeight,
            app.R.id.tvInfinityHeight,
            app.R.id.seekInfinityRadiusTop,
            app.R.id.tvInfinityRadiusTop,
            app.R.id.tvInfinityRadiusBottomTitle,
            app.R.id.seekInfinityRadiusBottom,
            app.R.id.tvInfinityRadiusBottom,
            app.R.id.seekSize,
            app.R.id.tvSize,
            app.R.id.seekSpeed,
            app.R.id.tvSpeed,
            app.R.id.seekCornerTop,
            app.R.id.tvCornerTop,
            app.R.id.seekCornerBottom,
            app.R.id.tvCornerBottom,
            app.R.id.gridColorSet};
      // Sized from ids.length, so the array always matches the id list; it is the constructor's
      // fixed indexes that must be kept in step.
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         // findChildViewById searches the root's descendants, not the root itself, and returns
         // null when no view has the id.
         views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      }
      // A root that is not a FrameLayout throws ClassCastException here, before any field is
      // assigned.
      return new ActivityPreviewBinding((FrameLayout) rootView, views);
   }

   /**
    * With no parent, the root gets no layout params from a container; use the three-argument form
    * when the root's size attributes should come from its container.
    */
   public static ActivityPreviewBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
      // Always inflated unattached; the parent, when given, only supplies layout params for the
      // root.
      View root = inflater.inflate(app.R.layout.activity_preview, parent, false);
      // An attachToParent of true with a null parent throws NullPointerException at addView.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
