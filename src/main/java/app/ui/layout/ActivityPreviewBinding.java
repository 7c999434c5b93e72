package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.CheckBox;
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

import app.R;

/**
 * Binds R.layout.activity_preview: the edge-light editor with its live preview, the border
 * colour and gradient choices, notch, hole and infinity shapes, icon border pickers and the size,
 * speed and corner sliders.
 */
public final class ActivityPreviewBinding implements androidx.viewbinding.ViewBinding {
   private final FrameLayout rootView;

   public final EdgeLightView edgeLightView;

   public final AppCompatImageView btnBack;

   public final LinearLayout contentLayout;

   public final LinearLayout layoutNotch;

   public final LinearLayout layoutHole;

   public final LinearLayout layoutInfinity;

   public final LinearLayout layoutHoleRadiusY;

   public final LinearLayout layoutTextShape;

   public final LinearLayout layoutGradient;

   public final LinearLayout layoutPlainColor;

   public final AppCompatImageView imgNotch;

   public final SwitchCompat switchNotch;

   public final AppCompatImageView imgHole;

   public final SwitchCompat switchHole;

   public final AppCompatImageView imgInfinity;

   public final SwitchCompat switchInfinity;

   public final SwitchCompat switchBorder;

   public final CheckBox checkHoleCircle;

   public final CheckBox checkHoleRound;

   public final CheckBox checkInfinityU;

   public final CheckBox checkInfinityV;

   public final RadioGroup radioGroupColorType;

   public final RadioButton radioPlain;

   public final RadioButton radioGradient;

   public final RadioGroup radioGroupGradientTop;

   public final RadioButton radioBorderMode2;

   public final RadioButton radioBorderMode3;

   public final RadioButton radioBorderMode4;

   public final RadioButton radioBorderMode5;

   public final RadioGroup radioGroupGradientBottom;

   public final RadioButton radioBorderMode6;

   public final RadioButton radioBorderMode7;

   public final RadioButton radioBorderMode8;

   public final RadioButton radioBorderMode9;

   public final RadioGroup radioGroupColorMode;

   public final RadioButton radioColorSet;

   public final RadioButton radioColorSingle;

   public final RadioButton radioColorCustom;

   public final RecyclerView recyclerCategories;

   public final RecyclerView recyclerIcons;

   public final SeekBar seekNotchTop;

   public final TextView tvNotchTop;

   public final SeekBar seekNotchBottom;

   public final TextView tvNotchBottom;

   public final SeekBar seekNotchHeight;

   public final TextView tvNotchHeight;

   public final SeekBar seekNotchRadiusTop;

   public final TextView tvNotchRadiusTop;

   public final SeekBar seekNotchRadiusBottom;

   public final TextView tvNotchRadiusBottom;

   public final SeekBar seekHoleX;

   public final TextView tvHoleX;

   public final SeekBar seekHoleY;

   public final TextView tvHoleY;

   public final TextView tvHoleRadiusTitle;

   public final SeekBar seekHoleRadiusX;

   public final TextView tvHoleRadiusX;

   public final SeekBar seekHoleRadiusY;

   public final TextView tvHoleRadiusY;

   public final TextView tvHoleCornerTitle;

   public final SeekBar seekHoleCorner;

   public final TextView tvHoleCorner;

   public final SeekBar seekInfinityWidth;

   public final TextView tvInfinityWidth;

   public final SeekBar seekInfinityHeight;

   public final TextView tvInfinityHeight;

   public final SeekBar seekInfinityRadiusTop;

   public final TextView tvInfinityRadiusTop;

   public final TextView tvInfinityRadiusBottomTitle;

   public final SeekBar seekInfinityRadiusBottom;

   public final TextView tvInfinityRadiusBottom;

   public final SeekBar seekSize;

   public final TextView tvSize;

   public final SeekBar seekSpeed;

   public final TextView tvSpeed;

   public final SeekBar seekCornerTop;

   public final TextView tvCornerTop;

   public final SeekBar seekCornerBottom;

   public final TextView tvCornerBottom;

   private ActivityPreviewBinding(FrameLayout rootView, View[] views) {
      this.rootView = rootView;
      this.edgeLightView = (EdgeLightView) views[0];
      this.btnBack = (AppCompatImageView) views[1];
      this.contentLayout = (LinearLayout) views[2];
      this.layoutNotch = (LinearLayout) views[3];
      this.layoutHole = (LinearLayout) views[4];
      this.layoutInfinity = (LinearLayout) views[5];
      this.layoutHoleRadiusY = (LinearLayout) views[6];
      this.layoutTextShape = (LinearLayout) views[7];
      this.layoutGradient = (LinearLayout) views[8];
      this.layoutPlainColor = (LinearLayout) views[9];
      this.imgNotch = (AppCompatImageView) views[10];
      this.switchNotch = (SwitchCompat) views[11];
      this.imgHole = (AppCompatImageView) views[12];
      this.switchHole = (SwitchCompat) views[13];
      this.imgInfinity = (AppCompatImageView) views[14];
      this.switchInfinity = (SwitchCompat) views[15];
      this.switchBorder = (SwitchCompat) views[16];
      this.checkHoleCircle = (CheckBox) views[17];
      this.checkHoleRound = (CheckBox) views[18];
      this.checkInfinityU = (CheckBox) views[19];
      this.checkInfinityV = (CheckBox) views[20];
      this.radioGroupColorType = (RadioGroup) views[21];
      this.radioPlain = (RadioButton) views[22];
      this.radioGradient = (RadioButton) views[23];
      this.radioGroupGradientTop = (RadioGroup) views[24];
      this.radioBorderMode2 = (RadioButton) views[25];
      this.radioBorderMode3 = (RadioButton) views[26];
      this.radioBorderMode4 = (RadioButton) views[27];
      this.radioBorderMode5 = (RadioButton) views[28];
      this.radioGroupGradientBottom = (RadioGroup) views[29];
      this.radioBorderMode6 = (RadioButton) views[30];
      this.radioBorderMode7 = (RadioButton) views[31];
      this.radioBorderMode8 = (RadioButton) views[32];
      this.radioBorderMode9 = (RadioButton) views[33];
      this.radioGroupColorMode = (RadioGroup) views[34];
      this.radioColorSet = (RadioButton) views[35];
      this.radioColorSingle = (RadioButton) views[36];
      this.radioColorCustom = (RadioButton) views[37];
      this.recyclerCategories = (RecyclerView) views[38];
      this.recyclerIcons = (RecyclerView) views[39];
      this.seekNotchTop = (SeekBar) views[40];
      this.tvNotchTop = (TextView) views[41];
      this.seekNotchBottom = (SeekBar) views[42];
      this.tvNotchBottom = (TextView) views[43];
      this.seekNotchHeight = (SeekBar) views[44];
      this.tvNotchHeight = (TextView) views[45];
      this.seekNotchRadiusTop = (SeekBar) views[46];
      this.tvNotchRadiusTop = (TextView) views[47];
      this.seekNotchRadiusBottom = (SeekBar) views[48];
      this.tvNotchRadiusBottom = (TextView) views[49];
      this.seekHoleX = (SeekBar) views[50];
      this.tvHoleX = (TextView) views[51];
      this.seekHoleY = (SeekBar) views[52];
      this.tvHoleY = (TextView) views[53];
      this.tvHoleRadiusTitle = (TextView) views[54];
      this.seekHoleRadiusX = (SeekBar) views[55];
      this.tvHoleRadiusX = (TextView) views[56];
      this.seekHoleRadiusY = (SeekBar) views[57];
      this.tvHoleRadiusY = (TextView) views[58];
      this.tvHoleCornerTitle = (TextView) views[59];
      this.seekHoleCorner = (SeekBar) views[60];
      this.tvHoleCorner = (TextView) views[61];
      this.seekInfinityWidth = (SeekBar) views[62];
      this.tvInfinityWidth = (TextView) views[63];
      this.seekInfinityHeight = (SeekBar) views[64];
      this.tvInfinityHeight = (TextView) views[65];
      this.seekInfinityRadiusTop = (SeekBar) views[66];
      this.tvInfinityRadiusTop = (TextView) views[67];
      this.tvInfinityRadiusBottomTitle = (TextView) views[68];
      this.seekInfinityRadiusBottom = (SeekBar) views[69];
      this.tvInfinityRadiusBottom = (TextView) views[70];
      this.seekSize = (SeekBar) views[71];
      this.tvSize = (TextView) views[72];
      this.seekSpeed = (SeekBar) views[73];
      this.tvSpeed = (TextView) views[74];
      this.seekCornerTop = (SeekBar) views[75];
      this.tvCornerTop = (TextView) views[76];
      this.seekCornerBottom = (SeekBar) views[77];
      this.tvCornerBottom = (TextView) views[78];
   }

   @Override
   public FrameLayout getRoot() {
      return rootView;
   }

   public static ActivityPreviewBinding bind(View rootView) {
      int[] ids = {
            R.id.edgeLightView,
            R.id.btnBack,
            R.id.contentLayout,
            R.id.layoutNotch,
            R.id.layoutHole,
            R.id.layoutInfinity,
            R.id.layoutHoleRadiusY,
            R.id.layoutTextShape,
            R.id.layoutGradient,
            R.id.layoutPlainColor,
            R.id.imgNotch,
            R.id.switchNotch,
            R.id.imgHole,
            R.id.switchHole,
            R.id.imgInfinity,
            R.id.switchInfinity,
            R.id.switchBorder,
            R.id.checkHoleCircle,
            R.id.checkHoleRound,
            R.id.checkInfinityU,
            R.id.checkInfinityV,
            R.id.radioGroupColorType,
            R.id.radioPlain,
            R.id.radioGradient,
            R.id.radioGroupGradientTop,
            R.id.radioBorderMode2,
            R.id.radioBorderMode3,
            R.id.radioBorderMode4,
            R.id.radioBorderMode5,
            R.id.radioGroupGradientBottom,
            R.id.radioBorderMode6,
            R.id.radioBorderMode7,
            R.id.radioBorderMode8,
            R.id.radioBorderMode9,
            R.id.radioGroupColorMode,
            R.id.radioColorSet,
            R.id.radioColorSingle,
            R.id.radioColorCustom,
            R.id.recyclerCategories,
            R.id.recyclerIcons,
            R.id.seekNotchTop,
            R.id.tvNotchTop,
            R.id.seekNotchBottom,
            R.id.tvNotchBottom,
            R.id.seekNotchHeight,
            R.id.tvNotchHeight,
            R.id.seekNotchRadiusTop,
            R.id.tvNotchRadiusTop,
            R.id.seekNotchRadiusBottom,
            R.id.tvNotchRadiusBottom,
            R.id.seekHoleX,
            R.id.tvHoleX,
            R.id.seekHoleY,
            R.id.tvHoleY,
            R.id.tvHoleRadiusTitle,
            R.id.seekHoleRadiusX,
            R.id.tvHoleRadiusX,
            R.id.seekHoleRadiusY,
            R.id.tvHoleRadiusY,
            R.id.tvHoleCornerTitle,
            R.id.seekHoleCorner,
            R.id.tvHoleCorner,
            R.id.seekInfinityWidth,
            R.id.tvInfinityWidth,
            R.id.seekInfinityHeight,
            R.id.tvInfinityHeight,
            R.id.seekInfinityRadiusTop,
            R.id.tvInfinityRadiusTop,
            R.id.tvInfinityRadiusBottomTitle,
            R.id.seekInfinityRadiusBottom,
            R.id.tvInfinityRadiusBottom,
            R.id.seekSize,
            R.id.tvSize,
            R.id.seekSpeed,
            R.id.tvSpeed,
            R.id.seekCornerTop,
            R.id.tvCornerTop,
            R.id.seekCornerBottom,
            R.id.tvCornerBottom};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      }
      return new ActivityPreviewBinding((FrameLayout) rootView, views);
   }

   public static ActivityPreviewBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_preview, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
