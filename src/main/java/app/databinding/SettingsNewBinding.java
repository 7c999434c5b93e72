/*
 * Turns one inflated settings layout into a set of typed view references, so callers do not have
 * to look views up by id again and again. Either inflate overload builds the view tree from the
 * layout resource and passes its root to bind; a caller can also hand an already inflated tree
 * straight to bind. bind looks up every required child id in a fixed order and stops at the first
 * one that is absent. Otherwise it passes all the views it found to the private constructor, which
 * stores them in final fields. The object then only exposes those views: it keeps no other state
 * and does no further lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

/**
 * The constructor is private, so bind is the only way to get an instance. Every instance has
 * therefore passed the presence check for all fifty-seven child views. Implementing ViewBinding
 * lets generic code reach the top view through getRoot without knowing this class.
 */
public final class SettingsNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it by casting the view it receives to
   * RelativeLayout, so a root of any other type fails at that cast with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * This field and every public field below are final, set once by the constructor, and non-null
   * whenever a binding exists, because bind throws before construction if any id is missing. Each
   * field's type must match the type of its lookup variable in bind, so changing one means
   * changing both.
   */
  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ConstraintLayout constrainBg;

  @NonNull
  public final CardView cvColor;

  @NonNull
  public final AppCompatImageView imgBackground;

  @NonNull
  public final AppCompatImageView imgColor;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgEdit;

  @NonNull
  public final AppCompatImageView imgLock1;

  @NonNull
  public final AppCompatImageView imgLock2;

  @NonNull
  public final AppCompatImageView imgLockBoxColor;

  @NonNull
  public final AppCompatImageView imgLockBoxVisible;

  @NonNull
  public final AppCompatImageView imgLockDividePage;

  @NonNull
  public final AppCompatImageView imgNew;

  @NonNull
  public final AppCompatImageView imgPreviewSize;

  @NonNull
  public final ConstraintLayout layoutLock1;

  @NonNull
  public final ConstraintLayout layoutLock2;

  @NonNull
  public final LinearLayout layoutLock3;

  @NonNull
  public final LinearLayout llBoxSize;

  @NonNull
  public final RadioButton radioCrazy;

  @NonNull
  public final RadioButton radioFast;

  @NonNull
  public final RadioButton radioNormal;

  @NonNull
  public final RadioButton radioSlow;

  @NonNull
  public final RadioGroup radioSpeed;

  @NonNull
  public final RadioGroup rbGroupBoderWidth;

  @NonNull
  public final RadioButton rbLarge;

  @NonNull
  public final RadioButton rbMedium;

  @NonNull
  public final RadioButton rbSmall;

  @NonNull
  public final RelativeLayout rlBoxColor;

  @NonNull
  public final RelativeLayout rlBoxVisible;

  @NonNull
  public final RelativeLayout rlDividePage;

  @NonNull
  public final SeekBar seekBarIconRestitution;

  @NonNull
  public final SeekBar seekBarIconSize;

  @NonNull
  public final SwitchCompat switchBoxVisible;

  @NonNull
  public final SwitchCompat switchDrag;

  @NonNull
  public final SwitchCompat switchExplosion;

  @NonNull
  public final SwitchCompat switchSound;

  @NonNull
  public final SwitchCompat switchTouch;

  @NonNull
  public final SwitchCompat switchWriteSetting;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAboutAds;

  @NonNull
  public final TextView tvBottomPercent;

  @NonNull
  public final TextView tvBoxColor;

  @NonNull
  public final TextView tvBoxVisible;

  @NonNull
  public final TextView tvDefault;

  /**
   * Declared as AppCompatTextView rather than TextView, unlike the other text fields. The view
   * placed under this id must be of that class or a subclass of it.
   */
  @NonNull
  public final AppCompatTextView tvDividePage;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvIconRestitution;

  @NonNull
  public final TextView tvIconRestitutionValue;

  @NonNull
  public final TextView tvIconSize;

  @NonNull
  public final TextView tvLeftPercent;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRateUs;

  @NonNull
  public final TextView tvRightPercent;

  @NonNull
  public final TextView tvSelectBackground;

  @NonNull
  public final TextView tvShape;

  @NonNull
  public final TextView tvThanks;

  @NonNull
  public final TextView tvTopPercent;

  /**
   * Parameters come in the same order as the field declarations and as the argument list at the
   * return in bind. Many share the type TextView or AppCompatImageView, so swapping two of them
   * would still compile but silently attach views to the wrong fields.
   */
  private SettingsNewBinding(@NonNull RelativeLayout root, @NonNull TextView btnDone,
      @NonNull ConstraintLayout constrainBg, @NonNull CardView cvColor,
      @NonNull AppCompatImageView imgBackground, @NonNull AppCompatImageView imgColor,
      @NonNull AppCompatImageView imgDelete, @NonNull AppCompatImageView imgEdit,
      @NonNull AppCompatImageView imgLock1, @NonNull AppCompatImageView imgLock2,
      @NonNull AppCompatImageView imgLockBoxColor, @NonNull AppCompatImageView imgLockBoxVisible,
      @NonNull AppCompatImageView imgLockDividePage, @NonNull AppCompatImageView imgNew,
      @NonNull AppCompatImageView imgPreviewSize, @NonNull ConstraintLayout layoutLock1,
      @NonNull ConstraintLayout layoutLock2, @NonNull LinearLayout layoutLock3,
      @NonNull LinearLayout llBoxSize, @NonNull RadioButton radioCrazy, @NonNull RadioButton radioFast,
      @NonNull RadioButton radioNormal, @NonNull RadioButton radioSlow,
      @NonNull RadioGroup radioSpeed, @NonNull RadioGroup rbGroupBoderWidth,
      @NonNull RadioButton rbLarge, @NonNull RadioButton rbMedium, @NonNull RadioButton rbSmall,
      @NonNull RelativeLayout rlBoxColor, @NonNull RelativeLayout rlBoxVisible,
      @NonNull RelativeLayout rlDividePage, @NonNull SeekBar seekBarIconRestitution,
      @NonNull SeekBar seekBarIconSize, @NonNull SwitchCompat switchBoxVisible,
      @NonNull SwitchCompat switchDrag, @NonNull SwitchCompat switchExplosion,
      @NonNull SwitchCompat switchSound, @NonNull SwitchCompat switchTouch,
      @NonNull SwitchCompat switchWriteSetting, @NonNull Toolbar toolbar,
      @NonNull TextView tvAboutAds, @NonNull TextView tvBottomPercent,
      @NonNull TextView tvBoxColor, @NonNull TextView tvBoxVisible, @NonNull TextView tvDefault,
      @NonNull AppCompatTextView tvDividePage, @NonNull TextView tvIcon,
      @NonNull TextView tvIconRestitution, @NonNull TextView tvIconRestitutionValue,
      @NonNull TextView tvIconSize, @NonNull TextView tvLeftPercent, @NonNull TextView tvPrivacy,
      @NonNull TextView tvRateUs, @NonNull TextView tvRightPercent,
      @NonNull TextView tvSelectBackground, @NonNull TextView tvShape, @NonNull TextView tvThanks,
      @NonNull TextView tvTopPercent) {
    // Plain assignments with no checks. Non-null values are guaranteed by bind, which is the only
    // caller.
    this.root = root;
    this.btnDone = btnDone;
    this.constrainBg = constrainBg;
    this.cvColor = cvColor;
    this.imgBackground = imgBackground;
    this.imgColor = imgColor;
    this.imgDelete = imgDelete;
    this.imgEdit = imgEdit;
    this.imgLock1 = imgLock1;
    this.imgLock2 = imgLock2;
    this.imgLockBoxColor = imgLockBoxColor;
    this.imgLockBoxVisible = imgLockBoxVisible;
    this.imgLockDividePage = imgLockDividePage;
    this.imgNew = imgNew;
    this.imgPreviewSize = imgPreviewSize;
    this.layoutLock1 = layoutLock1;
    this.layoutLock2 = layoutLock2;
    this.layoutLock3 = layoutLock3;
    this.llBoxSize = llBoxSize;
    this.radioCrazy = radioCrazy;
    this.radioFast = radioFast;
    this.radioNormal = radioNormal;
    this.radioSlow = radioSlow;
    this.radioSpeed = radioSpeed;
    this.rbGroupBoderWidth = rbGroupBoderWidth;
    this.rbLarge = rbLarge;
    this.rbMedium = rbMedium;
    this.rbSmall = rbSmall;
    this.rlBoxColor = rlBoxColor;
    this.rlBoxVisible = rlBoxVisible;
    this.rlDividePage = rlDividePage;
    this.seekBarIconRestitution = seekBarIconRestitution;
    this.seekBarIconSize = seekBarIconSize;
    this.switchBoxVisible = switchBoxVisible;
    this.switchDrag = switchDrag;
    this.switchExplosion = switchExplosion;
    this.switchSound = switchSound;
    this.switchTouch = switchTouch;
    this.switchWriteSetting = switchWriteSetting;
    this.toolbar = toolbar;
    this.tvAboutAds = tvAboutAds;
    this.tvBottomPercent = tvBottomPercent;
    this.tvBoxColor = tvBoxColor;
    this.tvBoxVisible = tvBoxVisible;
    this.tvDefault = tvDefault;
    this.tvDividePage = tvDividePage;
    this.tvIcon = tvIcon;
    this.tvIconRestitution = tvIconRestitution;
    this.tvIconRestitutionValue = tvIconRestitutionValue;
    this.tvIconSize = tvIconSize;
    this.tvLeftPercent = tvLeftPercent;
    this.tvPrivacy = tvPrivacy;
    this.tvRateUs = tvRateUs;
    this.tvRightPercent = tvRightPercent;
    this.tvSelectBackground = tvSelectBackground;
    this.tvShape = tvShape;
    this.tvThanks = tvThanks;
    this.tvTopPercent = tvTopPercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, the top of the inflated tree. Callers
    // use it to place the whole screen.
    return root;
  }

  /**
   * Overload for when there is no parent. It traces as inflate(inflater) to inflate(inflater,
   * null, false) to inflater.inflate(layout, null, false) and then bind on the result, so the root
   * gets no layout parameters from a parent and is not attached anywhere.
   */
  @NonNull
  public static SettingsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root view
    // instead of the parent. bind needs that root in order to cast it to RelativeLayout. Passing
    // parent still lets the inflater create layout parameters suited to it for the root.
    View root = inflater.inflate(R.layout.activity_settings_new, parent, false);
    // Attaching is done by hand after inflation. parent is dereferenced here, so a caller that
    // asks to attach must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Even when attached, the binding wraps the inflated root, not the parent it was added to.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a RelativeLayout and that contains every
   * required id; it inflates nothing itself. Lookups run in the order below and the first absent
   * id ends the search. So at most one missing view is reported per call, even when several are
   * absent.
   */
  @NonNull
  public static SettingsNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block gives every failure one exit. Each break skips the remaining lookups and
    // the return, landing at the exception after the block with id still holding the last id
    // tried.
    missingId: {
      // id is assigned before each lookup so that, on a break, it names exactly the view that was
      // not found. Moving an assignment after its lookup would report the previous id instead.
      id = R.id.btnDone;
      // findChildViewById searches under rootView and returns null when the id is absent. The
      // declared variable type fixes the view class the code expects under that id.
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.constrainBg;
      ConstraintLayout constrainBg = ViewBindings.findChildViewById(rootView, id);
      if (constrainBg == null) {
        break missingId;
      }

      id = R.id.cvColor;
      CardView cvColor = ViewBindings.findChildViewById(rootView, id);
      if (cvColor == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      AppCompatImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgColor;
      AppCompatImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      AppCompatImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      AppCompatImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.imgLock1;
      AppCompatImageView imgLock1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLock1 == null) {
        break missingId;
      }

      id = R.id.imgLock2;
      AppCompatImageView imgLock2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLock2 == null) {
        break missingId;
      }

      id = R.id.imgLockBoxColor;
      AppCompatImageView imgLockBoxColor = ViewBindings.findChildViewById(rootView, id);
      if (imgLockBoxColor == null) {
        break missingId;
      }

      id = R.id.imgLockBoxVisible;
      AppCompatImageView imgLockBoxVisible = ViewBindings.findChildViewById(rootView, id);
      if (imgLockBoxVisible == null) {
        break missingId;
      }

      id = R.id.imgLockDividePage;
      AppCompatImageView imgLockDividePage = ViewBindings.findChildViewById(rootView, id);
      if (imgLockDividePage == null) {
        break missingId;
      }

      id = R.id.imgNew;
      AppCompatImageView imgNew = ViewBindings.findChildViewById(rootView, id);
      if (imgNew == null) {
        break missingId;
      }

      id = R.id.imgPreviewSize;
      AppCompatImageView imgPreviewSize = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewSize == null) {
        break missingId;
      }

      id = R.id.layoutLock1;
      ConstraintLayout layoutLock1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLock1 == null) {
        break missingId;
      }

      id = R.id.layoutLock2;
      ConstraintLayout layoutLock2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLock2 == null) {
        break missingId;
      }

      id = R.id.layoutLock3;
      LinearLayout layoutLock3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLock3 == null) {
        break missingId;
      }

      id = R.id.llBoxSize;
      LinearLayout llBoxSize = ViewBindings.findChildViewById(rootView, id);
      if (llBoxSize == null) {
        break missingId;
      }

      id = R.id.radioCrazy;
      RadioButton radioCrazy = ViewBindings.findChildViewById(rootView, id);
      if (radioCrazy == null) {
        break missingId;
      }

      id = R.id.radioFast;
      RadioButton radioFast = ViewBindings.findChildViewById(rootView, id);
      if (radioFast == null) {
        break missingId;
      }

      id = R.id.radioNormal;
      RadioButton radioNormal = ViewBindings.findChildViewById(rootView, id);
      if (radioNormal == null) {
        break missingId;
      }

      id = R.id.radioSlow;
      RadioButton radioSlow = ViewBindings.findChildViewById(rootView, id);
      if (radioSlow == null) {
        break missingId;
      }

      // radioSpeed is looked up after the four radio buttons. On success the order of lookups
      // makes no difference; it only decides which id is reported when several are missing.
      id = R.id.radioSpeed;
      RadioGroup radioSpeed = ViewBindings.findChildViewById(rootView, id);
      if (radioSpeed == null) {
        break missingId;
      }

      id = R.id.rbGroupBoderWidth;
      RadioGroup rbGroupBoderWidth = ViewBindings.findChildViewById(rootView, id);
      if (rbGroupBoderWidth == null) {
        break missingId;
      }

      id = R.id.rbLarge;
      RadioButton rbLarge = ViewBindings.findChildViewById(rootView, id);
      if (rbLarge == null) {
        break missingId;
      }

      id = R.id.rbMedium;
      RadioButton rbMedium = ViewBindings.findChildViewById(rootView, id);
      if (rbMedium == null) {
        break missingId;
      }

      id = R.id.rbSmall;
      RadioButton rbSmall = ViewBindings.findChildViewById(rootView, id);
      if (rbSmall == null) {
        break missingId;
      }

      id = R.id.rlBoxColor;
      RelativeLayout rlBoxColor = ViewBindings.findChildViewById(rootView, id);
      if (rlBoxColor == null) {
        break missingId;
      }

      id = R.id.rlBoxVisible;
      RelativeLayout rlBoxVisible = ViewBindings.findChildViewById(rootView, id);
      if (rlBoxVisible == null) {
        break missingId;
      }

      id = R.id.rlDividePage;
      RelativeLayout rlDividePage = ViewBindings.findChildViewById(rootView, id);
      if (rlDividePage == null) {
        break missingId;
      }

      id = R.id.seekBarIconRestitution;
      SeekBar seekBarIconRestitution = ViewBindings.findChildViewById(rootView, id);
      if (seekBarIconRestitution == null) {
        break missingId;
      }

      id = R.id.seekBarIconSize;
      SeekBar seekBarIconSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarIconSize == null) {
        break missingId;
      }

      id = R.id.switchBoxVisible;
      SwitchCompat switchBoxVisible = ViewBindings.findChildViewById(rootView, id);
      if (switchBoxVisible == null) {
        break missingId;
      }

      id = R.id.switchDrag;
      SwitchCompat switchDrag = ViewBindings.findChildViewById(rootView, id);
      if (switchDrag == null) {
        break missingId;
      }

      id = R.id.switchExplosion;
      SwitchCompat switchExplosion = ViewBindings.findChildViewById(rootView, id);
      if (switchExplosion == null) {
        break missingId;
      }

      id = R.id.switchSound;
      SwitchCompat switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switchTouch;
      SwitchCompat switchTouch = ViewBindings.findChildViewById(rootView, id);
      if (switchTouch == null) {
        break missingId;
      }

      id = R.id.switchWriteSetting;
      SwitchCompat switchWriteSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchWriteSetting == null) {
        break missingId;
      }

      // This Toolbar is the androidx.appcompat class. The layout must use that widget under this
      // id for the assignment to succeed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAboutAds;
      TextView tvAboutAds = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutAds == null) {
        break missingId;
      }

      id = R.id.tvBottomPercent;
      TextView tvBottomPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPercent == null) {
        break missingId;
      }

      id = R.id.tvBoxColor;
      TextView tvBoxColor = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxColor == null) {
        break missingId;
      }

      id = R.id.tvBoxVisible;
      TextView tvBoxVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxVisible == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      // A plain TextView under this id would be found but would fail with a ClassCastException on
      // this line. The generic lookup's unchecked cast is only checked when the value is stored in
      // a variable of a specific type.
      id = R.id.tvDividePage;
      AppCompatTextView tvDividePage = ViewBindings.findChildViewById(rootView, id);
      if (tvDividePage == null) {
        break missingId;
      }

      id = R.id.tvIcon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvIconRestitution;
      TextView tvIconRestitution = ViewBindings.findChildViewById(rootView, id);
      if (tvIconRestitution == null) {
        break missingId;
      }

      id = R.id.tvIconRestitutionValue;
      TextView tvIconRestitutionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIconRestitutionValue == null) {
        break missingId;
      }

      id = R.id.tvIconSize;
      TextView tvIconSize = ViewBindings.findChildViewById(rootView, id);
      if (tvIconSize == null) {
        break missingId;
      }

      id = R.id.tvLeftPercent;
      TextView tvLeftPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftPercent == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvRateUs;
      TextView tvRateUs = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = R.id.tvRightPercent;
      TextView tvRightPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvRightPercent == null) {
        break missingId;
      }

      id = R.id.tvSelectBackground;
      TextView tvSelectBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectBackground == null) {
        break missingId;
      }

      id = R.id.tvShape;
      TextView tvShape = ViewBindings.findChildViewById(rootView, id);
      if (tvShape == null) {
        break missingId;
      }

      id = R.id.tvThanks;
      TextView tvThanks = ViewBindings.findChildViewById(rootView, id);
      if (tvThanks == null) {
        break missingId;
      }

      // Last required view. Reaching the return below means all fifty-seven lookups succeeded.
      id = R.id.tvTopPercent;
      TextView tvTopPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvTopPercent == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups. So a tree that is missing an id reports
      // that id first, even if its root is not a RelativeLayout. For example, with btnDone present
      // and constrainBg absent, control leaves at the second break with id equal to
      // R.id.constrainBg, and this return is never reached.
      return new SettingsNewBinding((RelativeLayout) rootView, btnDone, constrainBg, cvColor,
          imgBackground, imgColor, imgDelete, imgEdit, imgLock1, imgLock2, imgLockBoxColor,
          imgLockBoxVisible, imgLockDividePage, imgNew, imgPreviewSize, layoutLock1, layoutLock2,
          layoutLock3, llBoxSize, radioCrazy, radioFast, radioNormal, radioSlow, radioSpeed,
          rbGroupBoderWidth, rbLarge, rbMedium, rbSmall, rlBoxColor, rlBoxVisible, rlDividePage,
          seekBarIconRestitution, seekBarIconSize, switchBoxVisible, switchDrag, switchExplosion,
          switchSound, switchTouch, switchWriteSetting, toolbar, tvAboutAds, tvBottomPercent,
          tvBoxColor, tvBoxVisible, tvDefault, tvDividePage, tvIcon, tvIconRestitution,
          tvIconRestitutionValue, tvIconSize, tvLeftPercent, tvPrivacy, tvRateUs, tvRightPercent,
          tvSelectBackground, tvShape, tvThanks, tvTopPercent);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. For the constrainBg case the message ends in id/constrainBg after the package
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a null return. Callers of bind
    // and of both inflate overloads therefore get either a complete binding or an exception, never
    // a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
