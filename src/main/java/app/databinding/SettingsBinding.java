/*
 * Binds the views of the activity_settings layout to typed fields so callers can reach them
 * without doing their own id lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated tree to bind, and both paths end in bind. bind looks
 * up each required id beneath the root in a fixed order. On the first id it cannot find, it throws
 * with that id's resource name instead of returning a partial binding. Once built, a binding never
 * changes, because every field is final and set once by the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

/**
 * Holds non-null references to each required view of the settings layout, plus its RelativeLayout
 * root. Instances come only from bind, because the constructor is private, so a live instance
 * proves that every lookup succeeded.
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot to satisfy the ViewBinding contract. It is the same
     * view that was passed to bind, narrowed to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field below is final and assigned once from a successful lookup, so code holding
     * a binding may dereference any of them without a null check. Each field type must match the
     * widget class the layout declares for that id, since a mismatch surfaces as a
     * ClassCastException during bind.
     */
    @NonNull
    public final TextView btnDone;

    @NonNull
    public final ConstraintLayout constrainBg;

    @NonNull
    public final ImageView imgBackground;

    @NonNull
    public final ImageView imgColor;

    @NonNull
    public final ImageView imgDelete;

    @NonNull
    public final ImageView imgEdit;

    @NonNull
    public final ImageView imgLock1;

    @NonNull
    public final ImageView imgLock2;

    @NonNull
    public final ImageView imgLock3;

    @NonNull
    public final ImageView imgPreviewSize;

    @NonNull
    public final ConstraintLayout layoutLock1;

    @NonNull
    public final ConstraintLayout layoutLock2;

    /**
     * Declared as LinearLayout, while layoutLock1 and layoutLock2 are ConstraintLayout. The layout
     * must keep those classes for these ids, or the typed assignments in bind fail.
     */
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

    /**
     * The groups and their buttons are exposed as separate fields. The binding neither reads nor
     * sets which button is checked.
     */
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
    public final RelativeLayout rlWriteSetting;

    /**
     * No ranges, progress or listeners are applied here, since the binding sets no state on any
     * view. Every widget starts as the layout defines it until other code changes it.
     */
    @NonNull
    public final SeekBar seekBarIconRestitution;

    @NonNull
    public final SeekBar seekBarIconSize;

    /**
     * Typed as the platform android.widget.Switch. Declaring a different switch class for these
     * ids in the layout would break the corresponding casts in bind.
     */
    @NonNull
    public final Switch switchBoxVisible;

    @NonNull
    public final Switch switchDrag;

    @NonNull
    public final Switch switchExplosion;

    @NonNull
    public final Switch switchSound;

    @NonNull
    public final Switch switchTouch;

    @NonNull
    public final Switch switchWriteSetting;

    /**
     * Typed as the androidx.appcompat Toolbar, not the platform android.widget.Toolbar, so the
     * layout must declare the appcompat class for this id.
     */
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

    @NonNull
    public final TextView tvDividePage;

    @NonNull
    public final TextView tvEnableDrag;

    @NonNull
    public final TextView tvEnableExplosion;

    @NonNull
    public final TextView tvEnableSound;

    @NonNull
    public final TextView tvEnableTouch;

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

    @NonNull
    public final TextView tvWriteSetting;

    /**
     * Private so that only bind, after checking every view, can create a binding. It stores each
     * argument as given and performs no checks of its own.
     */
    private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDone,
            @NonNull ConstraintLayout constrainBg, @NonNull ImageView imgBackground,
            @NonNull ImageView imgColor, @NonNull ImageView imgDelete, @NonNull ImageView imgEdit,
            @NonNull ImageView imgLock1, @NonNull ImageView imgLock2, @NonNull ImageView imgLock3,
            @NonNull ImageView imgPreviewSize, @NonNull ConstraintLayout layoutLock1,
            @NonNull ConstraintLayout layoutLock2, @NonNull LinearLayout layoutLock3,
            @NonNull LinearLayout llBoxSize, @NonNull RadioButton radioCrazy,
            @NonNull RadioButton radioFast, @NonNull RadioButton radioNormal,
            @NonNull RadioButton radioSlow, @NonNull RadioGroup radioSpeed,
            @NonNull RadioGroup rbGroupBoderWidth, @NonNull RadioButton rbLarge,
            @NonNull RadioButton rbMedium, @NonNull RadioButton rbSmall,
            @NonNull RelativeLayout rlBoxColor, @NonNull RelativeLayout rlWriteSetting,
            @NonNull SeekBar seekBarIconRestitution, @NonNull SeekBar seekBarIconSize,
            @NonNull Switch switchBoxVisible, @NonNull Switch switchDrag,
            @NonNull Switch switchExplosion, @NonNull Switch switchSound,
            @NonNull Switch switchTouch, @NonNull Switch switchWriteSetting,
            @NonNull Toolbar toolbar, @NonNull TextView tvAboutAds,
            @NonNull TextView tvBottomPercent, @NonNull TextView tvBoxColor,
            @NonNull TextView tvBoxVisible, @NonNull TextView tvDefault,
            @NonNull TextView tvDividePage, @NonNull TextView tvEnableDrag,
            @NonNull TextView tvEnableExplosion, @NonNull TextView tvEnableSound,
            @NonNull TextView tvEnableTouch, @NonNull TextView tvIcon,
            @NonNull TextView tvIconRestitution, @NonNull TextView tvIconRestitutionValue,
            @NonNull TextView tvIconSize, @NonNull TextView tvLeftPercent,
            @NonNull TextView tvPrivacy, @NonNull TextView tvRateUs,
            @NonNull TextView tvRightPercent, @NonNull TextView tvSelectBackground,
            @NonNull TextView tvShape, @NonNull TextView tvThanks, @NonNull TextView tvTopPercent,
            @NonNull TextView tvWriteSetting) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.constrainBg = constrainBg;
        this.imgBackground = imgBackground;
        this.imgColor = imgColor;
        this.imgDelete = imgDelete;
        this.imgEdit = imgEdit;
        this.imgLock1 = imgLock1;
        this.imgLock2 = imgLock2;
        this.imgLock3 = imgLock3;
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
        this.rlWriteSetting = rlWriteSetting;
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
        this.tvEnableDrag = tvEnableDrag;
        this.tvEnableExplosion = tvEnableExplosion;
        this.tvEnableSound = tvEnableSound;
        this.tvEnableTouch = tvEnableTouch;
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
        this.tvWriteSetting = tvWriteSetting;
    }

    /**
     * Returns the root captured by bind, the same instance on every call. It is narrowed to
     * RelativeLayout through a covariant override of the ViewBinding method, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is
     * attached nowhere. The caller must place getRoot itself.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds its root to parent, then binds. When attachToParent is
     * true, parent must be non-null, since addView is called on it directly.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout parameters for the root from that
        // container. Always passing false keeps the returned view as the layout's own root rather
        // than the parent. Attachment then happens in one explicit place below.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            // addView runs before bind, so a missing id still throws after the root has already
            // been added to parent.
            parent.addView(root);
        }
        // bind performs the same checks whether or not the root was attached.
        return bind(root);
    }

    /**
     * Builds a binding from a tree that was already inflated. rootView must be a RelativeLayout,
     * and each required id must exist beneath it.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a lookup fails, control leaves the labeled
        // block with id still naming the missing view, and the code after the block turns that id
        // into the error message.
        int id;
        // A labeled block used as a forward jump. Each failed lookup breaks out of it to the
        // shared error path, while full success returns from inside, so the code after the block
        // runs only on failure.
        missingId: {
            id = R.id.btnDone;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and returns null when nothing carries the id. Assigning the generic
            // result to TextView casts it, so a view of another class under this id throws
            // ClassCastException rather than yielding null.
            TextView btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                // Stops at the first missing view and never looks up the later ids, so the
                // exception names only that first one even when several are absent.
                break missingId;
            }

            id = R.id.constrainBg;
            ConstraintLayout constrainBg = ViewBindings.findChildViewById(rootView, id);
            if (constrainBg == null) {
                break missingId;
            }

            id = R.id.imgBackground;
            ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.imgColor;
            ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
            if (imgColor == null) {
                break missingId;
            }

            id = R.id.imgDelete;
            ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
            if (imgDelete == null) {
                break missingId;
            }

            id = R.id.imgEdit;
            ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
            if (imgEdit == null) {
                break missingId;
            }

            id = R.id.imgLock1;
            ImageView imgLock1 = ViewBindings.findChildViewById(rootView, id);
            if (imgLock1 == null) {
                break missingId;
            }

            id = R.id.imgLock2;
            ImageView imgLock2 = ViewBindings.findChildViewById(rootView, id);
            if (imgLock2 == null) {
                break missingId;
            }

            id = R.id.imgLock3;
            ImageView imgLock3 = ViewBindings.findChildViewById(rootView, id);
            if (imgLock3 == null) {
                break missingId;
            }

            id = R.id.imgPreviewSize;
            ImageView imgPreviewSize = ViewBindings.findChildViewById(rootView, id);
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

            // The order of these blocks only decides which id is reported when several are
            // missing. The constructor call at the end is positional, so that call, not this
            // order, must follow the parameter list.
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

            id = R.id.rlWriteSetting;
            RelativeLayout rlWriteSetting = ViewBindings.findChildViewById(rootView, id);
            if (rlWriteSetting == null) {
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
            Switch switchBoxVisible = ViewBindings.findChildViewById(rootView, id);
            if (switchBoxVisible == null) {
                break missingId;
            }

            id = R.id.switchDrag;
            Switch switchDrag = ViewBindings.findChildViewById(rootView, id);
            if (switchDrag == null) {
                break missingId;
            }

            id = R.id.switchExplosion;
            Switch switchExplosion = ViewBindings.findChildViewById(rootView, id);
            if (switchExplosion == null) {
                break missingId;
            }

            id = R.id.switchSound;
            Switch switchSound = ViewBindings.findChildViewById(rootView, id);
            if (switchSound == null) {
                break missingId;
            }

            id = R.id.switchTouch;
            Switch switchTouch = ViewBindings.findChildViewById(rootView, id);
            if (switchTouch == null) {
                break missingId;
            }

            id = R.id.switchWriteSetting;
            Switch switchWriteSetting = ViewBindings.findChildViewById(rootView, id);
            if (switchWriteSetting == null) {
                break missingId;
            }

            // Same pattern as above. The result is cast to the appcompat Toolbar that the field
            // declares.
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

            id = R.id.tvDividePage;
            TextView tvDividePage = ViewBindings.findChildViewById(rootView, id);
            if (tvDividePage == null) {
                break missingId;
            }

            id = R.id.tvEnableDrag;
            TextView tvEnableDrag = ViewBindings.findChildViewById(rootView, id);
            if (tvEnableDrag == null) {
                break missingId;
            }

            id = R.id.tvEnableExplosion;
            TextView tvEnableExplosion = ViewBindings.findChildViewById(rootView, id);
            if (tvEnableExplosion == null) {
                break missingId;
            }

            id = R.id.tvEnableSound;
            TextView tvEnableSound = ViewBindings.findChildViewById(rootView, id);
            if (tvEnableSound == null) {
                break missingId;
            }

            id = R.id.tvEnableTouch;
            TextView tvEnableTouch = ViewBindings.findChildViewById(rootView, id);
            if (tvEnableTouch == null) {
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

            // For example, suppose the layout lacks tvSelectBackground. Every block above
            // succeeds, this lookup returns null, and the break leaves id equal to
            // R.id.tvSelectBackground. The thrown message then ends in id/tvSelectBackground, and
            // tvShape and the later ids are never checked.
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

            id = R.id.tvTopPercent;
            TextView tvTopPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvTopPercent == null) {
                break missingId;
            }

            // Last lookup. Passing its check means every required view exists beneath rootView.
            id = R.id.tvWriteSetting;
            TextView tvWriteSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvWriteSetting == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast to RelativeLayout happens here,
            // after the lookups, so a root of another type passes each check above and then fails
            // with ClassCastException. Arguments are positional: two views of the same type
            // swapped in this list would compile and end up bound to each other's fields.
            return new SettingsBinding((RelativeLayout) rootView, btnDone, constrainBg,
                    imgBackground, imgColor, imgDelete, imgEdit, imgLock1, imgLock2, imgLock3,
                    imgPreviewSize, layoutLock1, layoutLock2, layoutLock3, llBoxSize, radioCrazy,
                    radioFast, radioNormal, radioSlow, radioSpeed, rbGroupBoderWidth, rbLarge,
                    rbMedium, rbSmall, rlBoxColor, rlWriteSetting, seekBarIconRestitution,
                    seekBarIconSize, switchBoxVisible, switchDrag, switchExplosion, switchSound,
                    switchTouch, switchWriteSetting, toolbar, tvAboutAds, tvBottomPercent,
                    tvBoxColor, tvBoxVisible, tvDefault, tvDividePage, tvEnableDrag,
                    tvEnableExplosion, tvEnableSound, tvEnableTouch, tvIcon, tvIconRestitution,
                    tvIconRestitutionValue, tvIconSize, tvLeftPercent, tvPrivacy, tvRateUs,
                    tvRightPercent, tvSelectBackground, tvShape, tvThanks, tvTopPercent,
                    tvWriteSetting);
        }
        // Runs only after a break. getResourceName turns the numeric id into its
        // package:type/entry name, so the message names the view by its resource entry rather than
        // a number. It throws Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull contract of bind and both inflate
        // methods. Callers see a missing view at binding time rather than at the first use of a
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
