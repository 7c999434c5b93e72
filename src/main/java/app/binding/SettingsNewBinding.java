/*
 * Holds typed references to the views of one inflated layout, so callers reach them as fields
 * instead of repeating id lookups. A caller either inflates the layout through one of the two
 * inflate overloads or hands an already inflated tree to bind. Both routes end in bind, which
 * looks up each required id beneath the root in a fixed order and passes the results to the
 * private constructor. Lookups stop at the first id that yields no view, and bind then throws a
 * NullPointerException naming that id, so an instance exists only when every lookup succeeded.
 * Three of the fields are nested binding objects built from sub-trees by their own bind methods.
 * All state is set once in the constructor and never changed afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsNewBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot, unlike the public
     * child references below. Because bind casts the root to RelativeLayout, the layout's top
     * element must be a RelativeLayout or a subclass of it for any binding to be created.
     */
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnDone;

    @NonNull
    public final TextView btnSeeAllHeads;

    @NonNull
    public final TextView btnSeeAllSkins;

    @NonNull
    public final TextView btnShooterHowToTurnOff;

    @NonNull
    public final TextView btnShooterResetRound;

    @NonNull
    public final ConstraintLayout constrainBg;

    @NonNull
    public final CardView cvColor;

    /**
     * Typed as the Material library's ShapeableImageView, so the view under this id must be that
     * class or a subclass, or the cast in bind throws ClassCastException instead of the missing-id
     * error.
     */
    @NonNull
    public final ShapeableImageView imgBackground;

    @NonNull
    public final AppCompatImageView imgColor;

    @NonNull
    public final AppCompatImageView imgDelete;

    @NonNull
    public final AppCompatImageView imgEdit;

    /**
     * Plain ImageView, while most image fields here are AppCompatImageView; this field accepts
     * either class, but the AppCompatImageView fields require the narrower type.
     */
    @NonNull
    public final ImageView imgHeadLarge;

    @NonNull
    public final ImageView imgHeadSmall;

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
    public final LinearLayout layoutBox;

    /**
     * layoutLock1 and layoutLock2 are ConstraintLayouts while layoutLock3 is a LinearLayout, so
     * each container id must match its own declared type rather than a shared one.
     */
    @NonNull
    public final ConstraintLayout layoutLock1;

    @NonNull
    public final ConstraintLayout layoutLock2;

    @NonNull
    public final LinearLayout layoutLock3;

    @NonNull
    public final LinearLayout layoutShooterSettings;

    @NonNull
    public final LinearLayout layoutSnakeAppearance;

    @NonNull
    public final LinearLayout layoutSnakeSettings;

    @NonNull
    public final LinearLayout layoutSnakeSkinList;

    @NonNull
    public final LinearLayout llBoxSize;

    /**
     * Only the reference is held; progress and visibility are not touched here and stay as the
     * layout set them until a caller changes them.
     */
    @NonNull
    public final ProgressBar pbSnakeHeads;

    @NonNull
    public final RadioButton radioCrazy;

    @NonNull
    public final RadioButton radioFast;

    @NonNull
    public final RadioButton radioMode3D;

    @NonNull
    public final RadioButton radioModeRolling;

    @NonNull
    public final RadioButton radioModeRubik;

    @NonNull
    public final RadioButton radioNormal;

    @NonNull
    public final RadioButton radioSlow;

    /**
     * RadioGroups and RadioButtons are stored as separate fields; which button sits in which group
     * comes from the view hierarchy itself, not from anything recorded in this class.
     */
    @NonNull
    public final RadioGroup radioSnakeControlStyle;

    @NonNull
    public final RadioButton radioSnakeDpad;

    @NonNull
    public final RadioButton radioSnakeFast;

    @NonNull
    public final RadioButton radioSnakeJoystick;

    @NonNull
    public final RadioButton radioSnakeNormal;

    @NonNull
    public final RadioButton radioSnakeSlow;

    @NonNull
    public final RadioGroup radioSnakeSpeed;

    @NonNull
    public final RadioGroup radioSpeed;

    @NonNull
    public final RadioGroup radioWallpaperMode;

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

    /**
     * The binding stores the RecyclerView but sets no adapter or layout manager, so a caller must
     * attach both before the list can show items.
     */
    @NonNull
    public final RecyclerView rvSnakeHeads;

    /**
     * SeekBar range, progress and listeners are left untouched here; the binding only hands out
     * the reference, and any value shown next to a bar must be kept in sync by the caller.
     */
    @NonNull
    public final SeekBar seekBarIconRestitution;

    @NonNull
    public final SeekBar seekBarIconSize;

    @NonNull
    public final SeekBar seekBarSnakeHeadSize;

    @NonNull
    public final SeekBar seekBarSnakeOpacity;

    @NonNull
    public final SeekBar seekBarSnakeSize;

    /**
     * Unlike the other fields this is a binding object rather than a View; it wraps the sub-tree
     * found under the shooterOptions id and gives access to that sub-tree's own views.
     */
    @NonNull
    public final ShooterOptionsBinding shooterOptions;

    /**
     * Nested binding for the sub-tree under the snakeShowcase id, built by that class's bind
     * during this class's bind.
     */
    @NonNull
    public final ViewSnakeShowcaseBinding snakeShowcase;

    /**
     * Nested binding for the sub-tree under the snakeTrailPicker id, built the same way as the two
     * above.
     */
    @NonNull
    public final SnakeTrailPickerBinding snakeTrailPicker;

    /**
     * SwitchCompat fields come from the AndroidX AppCompat library; their checked state is not
     * read or written here, only the references are kept.
     */
    @NonNull
    public final SwitchCompat switchBoxVisible;

    @NonNull
    public final SwitchCompat switchDrag;

    @NonNull
    public final SwitchCompat switchExplosion;

    @NonNull
    public final SwitchCompat switchSnakeController;

    @NonNull
    public final SwitchCompat switchSound;

    @NonNull
    public final SwitchCompat switchTouch;

    @NonNull
    public final SwitchCompat switchWriteSetting;

    /**
     * Declared as the AndroidX Toolbar, so the view under this id must be that class or a
     * subclass; a platform android.widget.Toolbar would pass the null check in bind and then fail
     * the cast.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvAboutAds;

    @NonNull
    public final TextView tvBottomPercent;

    @NonNull
    public final TextView tvBoxColor;

    /**
     * tvBoxTitle and tvDividePage are typed AppCompatTextView, a narrower requirement than the
     * other text fields, so the inflated object under these ids must be of that class.
     */
    @NonNull
    public final AppCompatTextView tvBoxTitle;

    @NonNull
    public final TextView tvBoxVisible;

    @NonNull
    public final TextView tvDefault;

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
    public final TextView tvSnakeHeadSize;

    @NonNull
    public final TextView tvSnakeHeadsError;

    @NonNull
    public final TextView tvSnakeOpacity;

    @NonNull
    public final TextView tvSnakeSize;

    @NonNull
    public final TextView tvThanks;

    @NonNull
    public final TextView tvTopPercent;

    /**
     * Private, so bind is the only way to build an instance. It stores its arguments without null
     * checks of its own and relies on bind having rejected missing views. Parameter order must
     * match the argument order in bind's final call; since many parameters share a type, a swapped
     * pair of TextViews or SeekBars would still type-check and silently bind the wrong views.
     */
    private SettingsNewBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDone,
            @NonNull TextView btnSeeAllHeads, @NonNull TextView btnSeeAllSkins,
            @NonNull TextView btnShooterHowToTurnOff, @NonNull TextView btnShooterResetRound,
            @NonNull ConstraintLayout constrainBg, @NonNull CardView cvColor,
            @NonNull ShapeableImageView imgBackground, @NonNull AppCompatImageView imgColor,
            @NonNull AppCompatImageView imgDelete, @NonNull AppCompatImageView imgEdit,
            @NonNull ImageView imgHeadLarge, @NonNull ImageView imgHeadSmall,
            @NonNull AppCompatImageView imgLock1, @NonNull AppCompatImageView imgLock2,
            @NonNull AppCompatImageView imgLockBoxColor,
            @NonNull AppCompatImageView imgLockBoxVisible,
            @NonNull AppCompatImageView imgLockDividePage, @NonNull AppCompatImageView imgNew,
            @NonNull AppCompatImageView imgPreviewSize, @NonNull LinearLayout layoutBox,
            @NonNull ConstraintLayout layoutLock1, @NonNull ConstraintLayout layoutLock2,
            @NonNull LinearLayout layoutLock3, @NonNull LinearLayout layoutShooterSettings,
            @NonNull LinearLayout layoutSnakeAppearance, @NonNull LinearLayout layoutSnakeSettings,
            @NonNull LinearLayout layoutSnakeSkinList, @NonNull LinearLayout llBoxSize,
            @NonNull ProgressBar pbSnakeHeads, @NonNull RadioButton radioCrazy,
            @NonNull RadioButton radioFast, @NonNull RadioButton radioMode3D,
            @NonNull RadioButton radioModeRolling, @NonNull RadioButton radioModeRubik,
            @NonNull RadioButton radioNormal, @NonNull RadioButton radioSlow,
            @NonNull RadioGroup radioSnakeControlStyle, @NonNull RadioButton radioSnakeDpad,
            @NonNull RadioButton radioSnakeFast, @NonNull RadioButton radioSnakeJoystick,
            @NonNull RadioButton radioSnakeNormal, @NonNull RadioButton radioSnakeSlow,
            @NonNull RadioGroup radioSnakeSpeed, @NonNull RadioGroup radioSpeed,
            @NonNull RadioGroup radioWallpaperMode, @NonNull RadioGroup rbGroupBoderWidth,
            @NonNull RadioButton rbLarge, @NonNull RadioButton rbMedium,
            @NonNull RadioButton rbSmall, @NonNull RelativeLayout rlBoxColor,
            @NonNull RelativeLayout rlBoxVisible, @NonNull RelativeLayout rlDividePage,
            @NonNull RecyclerView rvSnakeHeads, @NonNull SeekBar seekBarIconRestitution,
            @NonNull SeekBar seekBarIconSize, @NonNull SeekBar seekBarSnakeHeadSize,
            @NonNull SeekBar seekBarSnakeOpacity, @NonNull SeekBar seekBarSnakeSize,
            @NonNull ShooterOptionsBinding shooterOptions, @NonNull ViewSnakeShowcaseBinding snakeShowcase,
            @NonNull SnakeTrailPickerBinding snakeTrailPicker,
            @NonNull SwitchCompat switchBoxVisible, @NonNull SwitchCompat switchDrag,
            @NonNull SwitchCompat switchExplosion, @NonNull SwitchCompat switchSnakeController,
            @NonNull SwitchCompat switchSound, @NonNull SwitchCompat switchTouch,
            @NonNull SwitchCompat switchWriteSetting, @NonNull Toolbar toolbar,
            @NonNull TextView tvAboutAds, @NonNull TextView tvBottomPercent,
            @NonNull TextView tvBoxColor, @NonNull AppCompatTextView tvBoxTitle,
            @NonNull TextView tvBoxVisible, @NonNull TextView tvDefault,
            @NonNull AppCompatTextView tvDividePage, @NonNull TextView tvIcon,
            @NonNull TextView tvIconRestitution, @NonNull TextView tvIconRestitutionValue,
            @NonNull TextView tvIconSize, @NonNull TextView tvLeftPercent,
            @NonNull TextView tvPrivacy, @NonNull TextView tvRateUs,
            @NonNull TextView tvRightPercent, @NonNull TextView tvSelectBackground,
            @NonNull TextView tvShape, @NonNull TextView tvSnakeHeadSize,
            @NonNull TextView tvSnakeHeadsError, @NonNull TextView tvSnakeOpacity,
            @NonNull TextView tvSnakeSize, @NonNull TextView tvThanks,
            @NonNull TextView tvTopPercent) {
        // Assignments copy references only; the views stay owned by the tree rooted at rootView,
        // so changes made through a field show up in that tree.
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.btnSeeAllHeads = btnSeeAllHeads;
        this.btnSeeAllSkins = btnSeeAllSkins;
        this.btnShooterHowToTurnOff = btnShooterHowToTurnOff;
        this.btnShooterResetRound = btnShooterResetRound;
        this.constrainBg = constrainBg;
        this.cvColor = cvColor;
        this.imgBackground = imgBackground;
        this.imgColor = imgColor;
        this.imgDelete = imgDelete;
        this.imgEdit = imgEdit;
        this.imgHeadLarge = imgHeadLarge;
        this.imgHeadSmall = imgHeadSmall;
        this.imgLock1 = imgLock1;
        this.imgLock2 = imgLock2;
        this.imgLockBoxColor = imgLockBoxColor;
        this.imgLockBoxVisible = imgLockBoxVisible;
        this.imgLockDividePage = imgLockDividePage;
        this.imgNew = imgNew;
        this.imgPreviewSize = imgPreviewSize;
        this.layoutBox = layoutBox;
        this.layoutLock1 = layoutLock1;
        this.layoutLock2 = layoutLock2;
        this.layoutLock3 = layoutLock3;
        this.layoutShooterSettings = layoutShooterSettings;
        this.layoutSnakeAppearance = layoutSnakeAppearance;
        this.layoutSnakeSettings = layoutSnakeSettings;
        this.layoutSnakeSkinList = layoutSnakeSkinList;
        this.llBoxSize = llBoxSize;
        this.pbSnakeHeads = pbSnakeHeads;
        this.radioCrazy = radioCrazy;
        this.radioFast = radioFast;
        this.radioMode3D = radioMode3D;
        this.radioModeRolling = radioModeRolling;
        this.radioModeRubik = radioModeRubik;
        this.radioNormal = radioNormal;
        this.radioSlow = radioSlow;
        this.radioSnakeControlStyle = radioSnakeControlStyle;
        this.radioSnakeDpad = radioSnakeDpad;
        this.radioSnakeFast = radioSnakeFast;
        this.radioSnakeJoystick = radioSnakeJoystick;
        this.radioSnakeNormal = radioSnakeNormal;
        this.radioSnakeSlow = radioSnakeSlow;
        this.radioSnakeSpeed = radioSnakeSpeed;
        this.radioSpeed = radioSpeed;
        this.radioWallpaperMode = radioWallpaperMode;
        this.rbGroupBoderWidth = rbGroupBoderWidth;
        this.rbLarge = rbLarge;
        this.rbMedium = rbMedium;
        this.rbSmall = rbSmall;
        this.rlBoxColor = rlBoxColor;
        this.rlBoxVisible = rlBoxVisible;
        this.rlDividePage = rlDividePage;
        this.rvSnakeHeads = rvSnakeHeads;
        this.seekBarIconRestitution = seekBarIconRestitution;
        this.seekBarIconSize = seekBarIconSize;
        this.seekBarSnakeHeadSize = seekBarSnakeHeadSize;
        this.seekBarSnakeOpacity = seekBarSnakeOpacity;
        this.seekBarSnakeSize = seekBarSnakeSize;
        this.shooterOptions = shooterOptions;
        this.snakeShowcase = snakeShowcase;
        this.snakeTrailPicker = snakeTrailPicker;
        this.switchBoxVisible = switchBoxVisible;
        this.switchDrag = switchDrag;
        this.switchExplosion = switchExplosion;
        this.switchSnakeController = switchSnakeController;
        this.switchSound = switchSound;
        this.switchTouch = switchTouch;
        this.switchWriteSetting = switchWriteSetting;
        this.toolbar = toolbar;
        this.tvAboutAds = tvAboutAds;
        this.tvBottomPercent = tvBottomPercent;
        this.tvBoxColor = tvBoxColor;
        this.tvBoxTitle = tvBoxTitle;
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
        this.tvSnakeHeadSize = tvSnakeHeadSize;
        this.tvSnakeHeadsError = tvSnakeHeadsError;
        this.tvSnakeOpacity = tvSnakeOpacity;
        this.tvSnakeSize = tvSnakeSize;
        this.tvThanks = tvThanks;
        this.tvTopPercent = tvTopPercent;
    }

    /**
     * Satisfies the ViewBinding contract by returning the same root object passed to bind on every
     * call. The covariant return type RelativeLayout lets callers use RelativeLayout methods
     * without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload that inflates with no parent and no attachment. With a null parent,
     * LayoutInflater cannot resolve the root's parent-dependent layout attributes, and the caller
     * must place getRoot() into a hierarchy itself, for example through setContentView.
     */
    @NonNull
    public static SettingsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Full overload. parent may be null only when attachToParent is false; with attachToParent
     * true and a null parent, the addView call below throws NullPointerException.
     */
    @NonNull
    public static SettingsNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false as attachToRoot makes LayoutInflater return the inflated root rather than
        // parent, while a non-null parent is still used to build the root's layout params.
        // Attachment is done by hand below, so bind always receives the new root and never the
        // parent.
        View root = inflater.inflate(R.layout.activity_settings_new, parent, false);
        // Attaching before bind puts the views into parent before the lookups run; the lookups
        // search only beneath the inflated root, so attachment does not change their results.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflation passes through bind, which throws if any required id is absent, so a
        // layout edit that removes or renames one of these ids fails here at inflation time rather
        // than later at first use of the field.
        return bind(root);
    }

    /**
     * Works on any tree, not only one built by inflate, such as a view inflated elsewhere from the
     * same layout. It needs rootView to be a RelativeLayout and each id to resolve to a view of
     * its declared type. Otherwise it throws a NullPointerException naming the first missing id or
     * a ClassCastException for a type mismatch.
     */
    @NonNull
    public static SettingsNewBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed, which the error message after the block needs.
        int id;
        // Labeled block: break missingId jumps straight past the return to the error lines after
        // the block. Leaving the block any other way is impossible, because its last statement is
        // a return.
        missingId:
        {
            id = R.id.btnDone;
            // ViewBindings.findChildViewById searches the views under rootView for this id and
            // returns null when none matches. The cast runs before the null check, but casting
            // null is allowed in Java, so a missing view reaches the check instead of failing
            // here.
            TextView btnDone = (TextView) ViewBindings.findChildViewById(rootView, id);
            // The first null stops all later lookups, so only one missing id is reported even when
            // several are absent. Example: if btnDone exists but both btnSeeAllHeads and
            // btnSeeAllSkins are missing, id holds btnSeeAllHeads's value at the break and the
            // message names only that one.
            if (btnDone == null) {
                break missingId;
            }

            // Each step reassigns id before its lookup, so the order of these steps decides which
            // missing view gets reported. It does not affect the built object, since every result
            // ends up as a constructor argument.
            id = R.id.btnSeeAllHeads;
            TextView btnSeeAllHeads = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSeeAllHeads == null) {
                break missingId;
            }

            id = R.id.btnSeeAllSkins;
            TextView btnSeeAllSkins = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSeeAllSkins == null) {
                break missingId;
            }

            id = R.id.btnShooterHowToTurnOff;
            TextView btnShooterHowToTurnOff = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnShooterHowToTurnOff == null) {
                break missingId;
            }

            id = R.id.btnShooterResetRound;
            TextView btnShooterResetRound = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnShooterResetRound == null) {
                break missingId;
            }

            id = R.id.constrainBg;
            ConstraintLayout constrainBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constrainBg == null) {
                break missingId;
            }

            id = R.id.cvColor;
            CardView cvColor = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvColor == null) {
                break missingId;
            }

            // The cast requires a ShapeableImageView; a plain ImageView with this id passes the
            // null check and then throws ClassCastException here, so type mismatches never produce
            // the missing-id message.
            id = R.id.imgBackground;
            ShapeableImageView imgBackground = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.imgColor;
            AppCompatImageView imgColor = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgColor == null) {
                break missingId;
            }

            id = R.id.imgDelete;
            AppCompatImageView imgDelete = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgDelete == null) {
                break missingId;
            }

            id = R.id.imgEdit;
            AppCompatImageView imgEdit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgEdit == null) {
                break missingId;
            }

            id = R.id.imgHeadLarge;
            ImageView imgHeadLarge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgHeadLarge == null) {
                break missingId;
            }

            id = R.id.imgHeadSmall;
            ImageView imgHeadSmall = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgHeadSmall == null) {
                break missingId;
            }

            id = R.id.imgLock1;
            AppCompatImageView imgLock1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgLock1 == null) {
                break missingId;
            }

            id = R.id.imgLock2;
            AppCompatImageView imgLock2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgLock2 == null) {
                break missingId;
            }

            id = R.id.imgLockBoxColor;
            AppCompatImageView imgLockBoxColor = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgLockBoxColor == null) {
                break missingId;
            }

            id = R.id.imgLockBoxVisible;
            AppCompatImageView imgLockBoxVisible = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgLockBoxVisible == null) {
                break missingId;
            }

            id = R.id.imgLockDividePage;
            AppCompatImageView imgLockDividePage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgLockDividePage == null) {
                break missingId;
            }

            id = R.id.imgNew;
            AppCompatImageView imgNew = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgNew == null) {
                break missingId;
            }

            id = R.id.imgPreviewSize;
            AppCompatImageView imgPreviewSize = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgPreviewSize == null) {
                break missingId;
            }

            id = R.id.layoutBox;
            LinearLayout layoutBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutBox == null) {
                break missingId;
            }

            // This lookup and the next one cast to ConstraintLayout while layoutLock3 below casts
            // to LinearLayout; changing a container's type in the layout requires changing the
            // matching cast and field here.
            id = R.id.layoutLock1;
            ConstraintLayout layoutLock1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutLock1 == null) {
                break missingId;
            }

            id = R.id.layoutLock2;
            ConstraintLayout layoutLock2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutLock2 == null) {
                break missingId;
            }

            id = R.id.layoutLock3;
            LinearLayout layoutLock3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutLock3 == null) {
                break missingId;
            }

            id = R.id.layoutShooterSettings;
            LinearLayout layoutShooterSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutShooterSettings == null) {
                break missingId;
            }

            id = R.id.layoutSnakeAppearance;
            LinearLayout layoutSnakeAppearance = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSnakeAppearance == null) {
                break missingId;
            }

            id = R.id.layoutSnakeSettings;
            LinearLayout layoutSnakeSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSnakeSettings == null) {
                break missingId;
            }

            id = R.id.layoutSnakeSkinList;
            LinearLayout layoutSnakeSkinList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSnakeSkinList == null) {
                break missingId;
            }

            id = R.id.llBoxSize;
            LinearLayout llBoxSize = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBoxSize == null) {
                break missingId;
            }

            // Found like any other view; a ProgressBar outside the tree under rootView would not
            // be found, even if it carries the same id elsewhere in the window.
            id = R.id.pbSnakeHeads;
            ProgressBar pbSnakeHeads = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbSnakeHeads == null) {
                break missingId;
            }

            id = R.id.radioCrazy;
            RadioButton radioCrazy = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioCrazy == null) {
                break missingId;
            }

            id = R.id.radioFast;
            RadioButton radioFast = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioFast == null) {
                break missingId;
            }

            id = R.id.radioMode3D;
            RadioButton radioMode3D = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioMode3D == null) {
                break missingId;
            }

            id = R.id.radioModeRolling;
            RadioButton radioModeRolling = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioModeRolling == null) {
                break missingId;
            }

            id = R.id.radioModeRubik;
            RadioButton radioModeRubik = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioModeRubik == null) {
                break missingId;
            }

            id = R.id.radioNormal;
            RadioButton radioNormal = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioNormal == null) {
                break missingId;
            }

            id = R.id.radioSlow;
            RadioButton radioSlow = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioSlow == null) {
                break missingId;
            }

            // The group is looked up by its own id, separately from its buttons; finding the group
            // does not guarantee its buttons exist, so each button below has its own null check.
            id = R.id.radioSnakeControlStyle;
            RadioGroup radioSnakeControlStyle = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (radioSnakeControlStyle == null) {
                break missingId;
            }

            id = R.id.radioSnakeDpad;
            RadioButton radioSnakeDpad = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioSnakeDpad == null) {
                break missingId;
            }

            id = R.id.radioSnakeFast;
            RadioButton radioSnakeFast = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioSnakeFast == null) {
                break missingId;
            }

            id = R.id.radioSnakeJoystick;
            RadioButton radioSnakeJoystick = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioSnakeJoystick == null) {
                break missingId;
            }

            id = R.id.radioSnakeNormal;
            RadioButton radioSnakeNormal = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioSnakeNormal == null) {
                break missingId;
            }

            id = R.id.radioSnakeSlow;
            RadioButton radioSnakeSlow = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioSnakeSlow == null) {
                break missingId;
            }

            id = R.id.radioSnakeSpeed;
            RadioGroup radioSnakeSpeed = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (radioSnakeSpeed == null) {
                break missingId;
            }

            id = R.id.radioSpeed;
            RadioGroup radioSpeed = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (radioSpeed == null) {
                break missingId;
            }

            id = R.id.radioWallpaperMode;
            RadioGroup radioWallpaperMode = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (radioWallpaperMode == null) {
                break missingId;
            }

            // Same pattern for this group: its three buttons rbLarge, rbMedium and rbSmall are
            // checked one by one in the following steps.
            id = R.id.rbGroupBoderWidth;
            RadioGroup rbGroupBoderWidth = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rbGroupBoderWidth == null) {
                break missingId;
            }

            id = R.id.rbLarge;
            RadioButton rbLarge = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbLarge == null) {
                break missingId;
            }

            id = R.id.rbMedium;
            RadioButton rbMedium = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbMedium == null) {
                break missingId;
            }

            id = R.id.rbSmall;
            RadioButton rbSmall = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbSmall == null) {
                break missingId;
            }

            id = R.id.rlBoxColor;
            RelativeLayout rlBoxColor = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlBoxColor == null) {
                break missingId;
            }

            id = R.id.rlBoxVisible;
            RelativeLayout rlBoxVisible = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlBoxVisible == null) {
                break missingId;
            }

            id = R.id.rlDividePage;
            RelativeLayout rlDividePage = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlDividePage == null) {
                break missingId;
            }

            // The RecyclerView is located here like a plain view; its item views are created later
            // by an adapter and are not part of these lookups.
            id = R.id.rvSnakeHeads;
            RecyclerView rvSnakeHeads = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSnakeHeads == null) {
                break missingId;
            }

            id = R.id.seekBarIconRestitution;
            SeekBar seekBarIconRestitution = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBarIconRestitution == null) {
                break missingId;
            }

            id = R.id.seekBarIconSize;
            SeekBar seekBarIconSize = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBarIconSize == null) {
                break missingId;
            }

            id = R.id.seekBarSnakeHeadSize;
            SeekBar seekBarSnakeHeadSize = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBarSnakeHeadSize == null) {
                break missingId;
            }

            id = R.id.seekBarSnakeOpacity;
            SeekBar seekBarSnakeOpacity = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBarSnakeOpacity == null) {
                break missingId;
            }

            id = R.id.seekBarSnakeSize;
            SeekBar seekBarSnakeSize = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBarSnakeSize == null) {
                break missingId;
            }

            // For nested bindings the lookup returns a plain View with no cast; the view found
            // under this id is handed as is to that binding's bind.
            id = R.id.shooterOptions;
            View shooterOptions = ViewBindings.findChildViewById(rootView, id);
            if (shooterOptions == null) {
                break missingId;
            }
            // The nested bind runs at once, before any later lookup in this method; anything it
            // throws propagates out of this bind unchanged, since nothing here catches it.
            ShooterOptionsBinding binding_shooterOptions = ShooterOptionsBinding.bind(shooterOptions);

            // Second sub-tree, handled in the same two steps: null check on the found view, then
            // the nested bind.
            id = R.id.snakeShowcase;
            View snakeShowcase = ViewBindings.findChildViewById(rootView, id);
            if (snakeShowcase == null) {
                break missingId;
            }
            // Only the resulting binding object is kept and passed to the constructor; the raw
            // View is reachable through that binding rather than through a field here.
            ViewSnakeShowcaseBinding binding_snakeShowcase = ViewSnakeShowcaseBinding.bind(snakeShowcase);

            // Third and last sub-tree, handled like the two before it.
            id = R.id.snakeTrailPicker;
            View snakeTrailPicker = ViewBindings.findChildViewById(rootView, id);
            if (snakeTrailPicker == null) {
                break missingId;
            }
            // As above, a failure inside this nested bind aborts the whole bind before the
            // remaining switch, toolbar and text lookups run.
            SnakeTrailPickerBinding binding_snakeTrailPicker = SnakeTrailPickerBinding.bind(snakeTrailPicker);

            id = R.id.switchBoxVisible;
            SwitchCompat switchBoxVisible = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchBoxVisible == null) {
                break missingId;
            }

            id = R.id.switchDrag;
            SwitchCompat switchDrag = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchDrag == null) {
                break missingId;
            }

            id = R.id.switchExplosion;
            SwitchCompat switchExplosion = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchExplosion == null) {
                break missingId;
            }

            id = R.id.switchSnakeController;
            SwitchCompat switchSnakeController = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchSnakeController == null) {
                break missingId;
            }

            id = R.id.switchSound;
            SwitchCompat switchSound = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchSound == null) {
                break missingId;
            }

            id = R.id.switchTouch;
            SwitchCompat switchTouch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchTouch == null) {
                break missingId;
            }

            id = R.id.switchWriteSetting;
            SwitchCompat switchWriteSetting = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchWriteSetting == null) {
                break missingId;
            }

            // The cast targets the AndroidX Toolbar imported above, so the layout must declare
            // that class under this id.
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAboutAds;
            TextView tvAboutAds = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAboutAds == null) {
                break missingId;
            }

            id = R.id.tvBottomPercent;
            TextView tvBottomPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBottomPercent == null) {
                break missingId;
            }

            id = R.id.tvBoxColor;
            TextView tvBoxColor = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBoxColor == null) {
                break missingId;
            }

            // The cast to AppCompatTextView only succeeds when the inflated object under this id
            // is that class or a subclass.
            id = R.id.tvBoxTitle;
            AppCompatTextView tvBoxTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBoxTitle == null) {
                break missingId;
            }

            id = R.id.tvBoxVisible;
            TextView tvBoxVisible = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBoxVisible == null) {
                break missingId;
            }

            id = R.id.tvDefault;
            TextView tvDefault = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDefault == null) {
                break missingId;
            }

            id = R.id.tvDividePage;
            AppCompatTextView tvDividePage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDividePage == null) {
                break missingId;
            }

            id = R.id.tvIcon;
            TextView tvIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvIcon == null) {
                break missingId;
            }

            id = R.id.tvIconRestitution;
            TextView tvIconRestitution = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvIconRestitution == null) {
                break missingId;
            }

            id = R.id.tvIconRestitutionValue;
            TextView tvIconRestitutionValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvIconRestitutionValue == null) {
                break missingId;
            }

            id = R.id.tvIconSize;
            TextView tvIconSize = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvIconSize == null) {
                break missingId;
            }

            id = R.id.tvLeftPercent;
            TextView tvLeftPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLeftPercent == null) {
                break missingId;
            }

            id = R.id.tvPrivacy;
            TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tvRateUs;
            TextView tvRateUs = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRateUs == null) {
                break missingId;
            }

            id = R.id.tvRightPercent;
            TextView tvRightPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRightPercent == null) {
                break missingId;
            }

            id = R.id.tvSelectBackground;
            TextView tvSelectBackground = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSelectBackground == null) {
                break missingId;
            }

            id = R.id.tvShape;
            TextView tvShape = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvShape == null) {
                break missingId;
            }

            id = R.id.tvSnakeHeadSize;
            TextView tvSnakeHeadSize = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSnakeHeadSize == null) {
                break missingId;
            }

            id = R.id.tvSnakeHeadsError;
            TextView tvSnakeHeadsError = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSnakeHeadsError == null) {
                break missingId;
            }

            id = R.id.tvSnakeOpacity;
            TextView tvSnakeOpacity = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSnakeOpacity == null) {
                break missingId;
            }

            id = R.id.tvSnakeSize;
            TextView tvSnakeSize = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSnakeSize == null) {
                break missingId;
            }

            id = R.id.tvThanks;
            TextView tvThanks = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvThanks == null) {
                break missingId;
            }

            // Last lookup; getting past its null check means every lookup above returned a view,
            // and only then is the object built.
            id = R.id.tvTopPercent;
            TextView tvTopPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTopPercent == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout only here, after all lookups, so a root of
            // another type passes every lookup and then throws ClassCastException. The nested
            // bindings go in their field positions instead of the raw Views, and argument order
            // must mirror the constructor's parameter order.
            return new SettingsNewBinding((RelativeLayout) rootView, btnDone, btnSeeAllHeads,
                    btnSeeAllSkins, btnShooterHowToTurnOff, btnShooterResetRound, constrainBg, cvColor,
                    imgBackground, imgColor, imgDelete, imgEdit, imgHeadLarge, imgHeadSmall,
                    imgLock1, imgLock2, imgLockBoxColor, imgLockBoxVisible, imgLockDividePage, imgNew,
                    imgPreviewSize, layoutBox, layoutLock1, layoutLock2, layoutLock3, layoutShooterSettings,
                    layoutSnakeAppearance, layoutSnakeSettings, layoutSnakeSkinList, llBoxSize, pbSnakeHeads,
                    radioCrazy, radioFast, radioMode3D, radioModeRolling, radioModeRubik,
                    radioNormal, radioSlow, radioSnakeControlStyle, radioSnakeDpad,
                    radioSnakeFast, radioSnakeJoystick, radioSnakeNormal, radioSnakeSlow, radioSnakeSpeed,
                    radioSpeed, radioWallpaperMode, rbGroupBoderWidth, rbLarge, rbMedium,
                    rbSmall, rlBoxColor, rlBoxVisible, rlDividePage, rvSnakeHeads,
                    seekBarIconRestitution, seekBarIconSize, seekBarSnakeHeadSize, seekBarSnakeOpacity,
                    seekBarSnakeSize, binding_shooterOptions, binding_snakeShowcase, binding_snakeTrailPicker,
                    switchBoxVisible, switchDrag, switchExplosion, switchSnakeController,
                    switchSound, switchTouch, switchWriteSetting, toolbar, tvAboutAds,
                    tvBottomPercent, tvBoxColor, tvBoxTitle, tvBoxVisible, tvDefault,
                    tvDividePage, tvIcon, tvIconRestitution, tvIconRestitutionValue, tvIconSize,
                    tvLeftPercent, tvPrivacy, tvRateUs, tvRightPercent, tvSelectBackground,
                    tvShape, tvSnakeHeadSize, tvSnakeHeadsError, tvSnakeOpacity, tvSnakeSize,
                    tvThanks, tvTopPercent);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name so the message is readable; a break after the btnDone lookup,
        // for example, yields a name ending in id/btnDone.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers never receive a partly filled binding
        // whose @NonNull fields could be null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
