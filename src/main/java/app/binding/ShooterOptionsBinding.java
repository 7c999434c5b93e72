/*
 * Binds the layout_shooter_options layout: inflate creates it, and bind resolves twenty-six child
 * views by id into typed public fields. The lookups follow the alphabetical order of the id names
 * and stop at the first one that is absent, which is then reported by its resource name in a
 * NullPointerException. Only when all twenty-six are found does bind cast the root and call the
 * private constructor. As a result, every field of any instance is non-null and of its declared
 * class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class ShooterOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed TextView: in bind the generic result of findChildViewById is cast to this type on
     * assignment, so the view with this id must be a TextView or subclass, or bind throws
     * ClassCastException. The same holds for every field below.
     */
    @NonNull
    public final TextView btnSeeAllBullets;

    @NonNull
    public final TextView btnSeeAllEffects;

    @NonNull
    public final TextView btnSeeAllFlames;

    @NonNull
    public final TextView btnSeeAllShips;

    @NonNull
    public final TextView btnSeeAllShooterSkins;

    @NonNull
    public final LinearLayout layoutShooterSkinList;

    /**
     * Each RadioButton is resolved from the root by its own id, separately from the two RadioGroup
     * fields. The binding records no link between a button and a group.
     */
    @NonNull
    public final RadioButton radioShooterArrow;

    /**
     * A RadioGroup reference, held alongside its possible buttons; reading the checked choice goes
     * through this group's API, not through the button fields.
     */
    @NonNull
    public final RadioGroup radioShooterControlStyle;

    @NonNull
    public final RadioButton radioShooterJoystick;

    @NonNull
    public final RadioButton radioShooterMoveFast;

    @NonNull
    public final RadioButton radioShooterMoveNormal;

    @NonNull
    public final RadioButton radioShooterMoveSlow;

    @NonNull
    public final RadioGroup radioShooterMoveSpeed;

    /**
     * RecyclerView draws no items until it is given an adapter and a layout manager, and bind
     * supplies neither for these four lists; callers must set both.
     */
    @NonNull
    public final RecyclerView rvShooterBullets;

    @NonNull
    public final RecyclerView rvShooterEffects;

    @NonNull
    public final RecyclerView rvShooterFlames;

    @NonNull
    public final RecyclerView rvShooterShips;

    /**
     * bind leaves the progress, maximum and listeners of these four seek bars exactly as the
     * layout defines them.
     */
    @NonNull
    public final SeekBar seekBarShooterControllerSize;

    @NonNull
    public final SeekBar seekBarShooterFireRate;

    @NonNull
    public final SeekBar seekBarShooterOpacity;

    @NonNull
    public final SeekBar seekBarShooterShipSize;

    /**
     * Typed as androidx SwitchCompat, so the layout view with this id must be that class or a
     * subclass; the framework Switch is not one and would fail the cast in bind.
     */
    @NonNull
    public final SwitchCompat switchShooterController;

    /**
     * bind sets no text on these four labels; they show the layout's text until a caller updates
     * them.
     */
    @NonNull
    public final TextView tvShooterControllerSize;

    @NonNull
    public final TextView tvShooterFireRate;

    @NonNull
    public final TextView tvShooterOpacity;

    @NonNull
    public final TextView tvShooterShipSize;

    /**
     * Parameters follow the field order, and bind passes all twenty-seven by position. Many share
     * a type, such as the nine TextViews and four SeekBars. Reordering one list without the other
     * compiles and silently swaps views, for example btnSeeAllBullets with btnSeeAllEffects.
     */
    private ShooterOptionsBinding(@NonNull final LinearLayout rootView, @NonNull final TextView btnSeeAllBullets,
            @NonNull final TextView btnSeeAllEffects, @NonNull final TextView btnSeeAllFlames,
            @NonNull final TextView btnSeeAllShips, @NonNull final TextView btnSeeAllShooterSkins,
            @NonNull final LinearLayout layoutShooterSkinList, @NonNull final RadioButton radioShooterArrow,
            @NonNull final RadioGroup radioShooterControlStyle, @NonNull final RadioButton radioShooterJoystick,
            @NonNull final RadioButton radioShooterMoveFast, @NonNull final RadioButton radioShooterMoveNormal,
            @NonNull final RadioButton radioShooterMoveSlow, @NonNull final RadioGroup radioShooterMoveSpeed,
            @NonNull final RecyclerView rvShooterBullets, @NonNull final RecyclerView rvShooterEffects,
            @NonNull final RecyclerView rvShooterFlames, @NonNull final RecyclerView rvShooterShips,
            @NonNull final SeekBar seekBarShooterControllerSize, @NonNull final SeekBar seekBarShooterFireRate,
            @NonNull final SeekBar seekBarShooterOpacity, @NonNull final SeekBar seekBarShooterShipSize,
            @NonNull final SwitchCompat switchShooterController, @NonNull final TextView tvShooterControllerSize,
            @NonNull final TextView tvShooterFireRate, @NonNull final TextView tvShooterOpacity,
            @NonNull final TextView tvShooterShipSize) {
        this.rootView = rootView;
        this.btnSeeAllBullets = btnSeeAllBullets;
        this.btnSeeAllEffects = btnSeeAllEffects;
        this.btnSeeAllFlames = btnSeeAllFlames;
        this.btnSeeAllShips = btnSeeAllShips;
        this.btnSeeAllShooterSkins = btnSeeAllShooterSkins;
        this.layoutShooterSkinList = layoutShooterSkinList;
        this.radioShooterArrow = radioShooterArrow;
        this.radioShooterControlStyle = radioShooterControlStyle;
        this.radioShooterJoystick = radioShooterJoystick;
        this.radioShooterMoveFast = radioShooterMoveFast;
        this.radioShooterMoveNormal = radioShooterMoveNormal;
        this.radioShooterMoveSlow = radioShooterMoveSlow;
        this.radioShooterMoveSpeed = radioShooterMoveSpeed;
        this.rvShooterBullets = rvShooterBullets;
        this.rvShooterEffects = rvShooterEffects;
        this.rvShooterFlames = rvShooterFlames;
        this.rvShooterShips = rvShooterShips;
        this.seekBarShooterControllerSize = seekBarShooterControllerSize;
        this.seekBarShooterFireRate = seekBarShooterFireRate;
        this.seekBarShooterOpacity = seekBarShooterOpacity;
        this.seekBarShooterShipSize = seekBarShooterShipSize;
        this.switchShooterController = switchShooterController;
        this.tvShooterControllerSize = tvShooterControllerSize;
        this.tvShooterFireRate = tvShooterFireRate;
        this.tvShooterOpacity = tvShooterOpacity;
        this.tvShooterShipSize = tvShooterShipSize;
    }

    /**
     * Narrows getRoot to LinearLayout, matching the cast bind applies to the given root; a layout
     * whose root is another class fails in bind with ClassCastException.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShooterOptionsBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes produce no LayoutParams until the
        // caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShooterOptionsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself, which bind needs.
        // Attaching happens through addView, so parent must be non-null when attachToParent is
        // true.
        final View root = inflater.inflate(R.layout.layout_shooter_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShooterOptionsBinding bind(@NonNull final View rootView) {
        // A failed lookup leaves the block with id set to the missing view, which is reported below.
        int id;
        // Lookups run in alphabetical order of id names, and only the first absent view is
        // reported. For example, if radioShooterJoystick and tvShooterOpacity are both absent, the
        // block exits at the ninth lookup with id = R.id.radioShooterJoystick, and the last
        // seventeen ids are never searched for.
        missingId: {
            id = R.id.btnSeeAllBullets;
            final TextView btnSeeAllBullets = ViewBindings.findChildViewById(rootView, id);
            if (btnSeeAllBullets == null) {
                break missingId;
            }

            id = R.id.btnSeeAllEffects;
            final TextView btnSeeAllEffects = ViewBindings.findChildViewById(rootView, id);
            if (btnSeeAllEffects == null) {
                break missingId;
            }

            id = R.id.btnSeeAllFlames;
            final TextView btnSeeAllFlames = ViewBindings.findChildViewById(rootView, id);
            if (btnSeeAllFlames == null) {
                break missingId;
            }

            id = R.id.btnSeeAllShips;
            final TextView btnSeeAllShips = ViewBindings.findChildViewById(rootView, id);
            if (btnSeeAllShips == null) {
                break missingId;
            }

            id = R.id.btnSeeAllShooterSkins;
            final TextView btnSeeAllShooterSkins = ViewBindings.findChildViewById(rootView, id);
            if (btnSeeAllShooterSkins == null) {
                break missingId;
            }

            id = R.id.layoutShooterSkinList;
            final LinearLayout layoutShooterSkinList = ViewBindings.findChildViewById(rootView, id);
            if (layoutShooterSkinList == null) {
                break missingId;
            }

            id = R.id.radioShooterArrow;
            final RadioButton radioShooterArrow = ViewBindings.findChildViewById(rootView, id);
            if (radioShooterArrow == null) {
                break missingId;
            }

            // The group id sits between its buttons' ids only because of the alphabetical order; a
            // missing group is reported only after radioShooterArrow has been found.
            id = R.id.radioShooterControlStyle;
            final RadioGroup radioShooterControlStyle = ViewBindings.findChildViewById(rootView, id);
            if (radioShooterControlStyle == null) {
                break missingId;
            }

            id = R.id.radioShooterJoystick;
            final RadioButton radioShooterJoystick = ViewBindings.findChildViewById(rootView, id);
            if (radioShooterJoystick == null) {
                break missingId;
            }

            id = R.id.radioShooterMoveFast;
            final RadioButton radioShooterMoveFast = ViewBindings.findChildViewById(rootView, id);
            if (radioShooterMoveFast == null) {
                break missingId;
            }

            id = R.id.radioShooterMoveNormal;
            final RadioButton radioShooterMoveNormal = ViewBindings.findChildViewById(rootView, id);
            if (radioShooterMoveNormal == null) {
                break missingId;
            }

            id = R.id.radioShooterMoveSlow;
            final RadioButton radioShooterMoveSlow = ViewBindings.findChildViewById(rootView, id);
            if (radioShooterMoveSlow == null) {
                break missingId;
            }

            id = R.id.radioShooterMoveSpeed;
            final RadioGroup radioShooterMoveSpeed = ViewBindings.findChildViewById(rootView, id);
            if (radioShooterMoveSpeed == null) {
                break missingId;
            }

            id = R.id.rvShooterBullets;
            final RecyclerView rvShooterBullets = ViewBindings.findChildViewById(rootView, id);
            if (rvShooterBullets == null) {
                break missingId;
            }

            id = R.id.rvShooterEffects;
            final RecyclerView rvShooterEffects = ViewBindings.findChildViewById(rootView, id);
            if (rvShooterEffects == null) {
                break missingId;
            }

            id = R.id.rvShooterFlames;
            final RecyclerView rvShooterFlames = ViewBindings.findChildViewById(rootView, id);
            if (rvShooterFlames == null) {
                break missingId;
            }

            id = R.id.rvShooterShips;
            final RecyclerView rvShooterShips = ViewBindings.findChildViewById(rootView, id);
            if (rvShooterShips == null) {
                break missingId;
            }

            // The seek bar lookups start only after all four RecyclerViews are found, so an absent
            // list hides an absent seek bar in the error message.
            id = R.id.seekBarShooterControllerSize;
            final SeekBar seekBarShooterControllerSize = ViewBindings.findChildViewById(rootView, id);
            if (seekBarShooterControllerSize == null) {
                break missingId;
            }

            id = R.id.seekBarShooterFireRate;
            final SeekBar seekBarShooterFireRate = ViewBindings.findChildViewById(rootView, id);
            if (seekBarShooterFireRate == null) {
                break missingId;
            }

            id = R.id.seekBarShooterOpacity;
            final SeekBar seekBarShooterOpacity = ViewBindings.findChildViewById(rootView, id);
            if (seekBarShooterOpacity == null) {
                break missingId;
            }

            id = R.id.seekBarShooterShipSize;
            final SeekBar seekBarShooterShipSize = ViewBindings.findChildViewById(rootView, id);
            if (seekBarShooterShipSize == null) {
                break missingId;
            }

            id = R.id.switchShooterController;
            final SwitchCompat switchShooterController = ViewBindings.findChildViewById(rootView, id);
            if (switchShooterController == null) {
                break missingId;
            }

            id = R.id.tvShooterControllerSize;
            final TextView tvShooterControllerSize = ViewBindings.findChildViewById(rootView, id);
            if (tvShooterControllerSize == null) {
                break missingId;
            }

            id = R.id.tvShooterFireRate;
            final TextView tvShooterFireRate = ViewBindings.findChildViewById(rootView, id);
            if (tvShooterFireRate == null) {
                break missingId;
            }

            id = R.id.tvShooterOpacity;
            final TextView tvShooterOpacity = ViewBindings.findChildViewById(rootView, id);
            if (tvShooterOpacity == null) {
                break missingId;
            }

            // This is the last lookup; passing it means all twenty-six views were found with their
            // declared classes.
            id = R.id.tvShooterShipSize;
            final TextView tvShooterShipSize = ViewBindings.findChildViewById(rootView, id);
            if (tvShooterShipSize == null) {
                break missingId;
            }

            // The root is cast only here, after every child lookup has succeeded, so a missing
            // child is reported ahead of a wrong root class.
            return new ShooterOptionsBinding((LinearLayout) rootView, btnSeeAllBullets, btnSeeAllEffects,
                    btnSeeAllFlames, btnSeeAllShips, btnSeeAllShooterSkins, layoutShooterSkinList, radioShooterArrow,
                    radioShooterControlStyle, radioShooterJoystick, radioShooterMoveFast, radioShooterMoveNormal,
                    radioShooterMoveSlow, radioShooterMoveSpeed, rvShooterBullets, rvShooterEffects, rvShooterFlames,
                    rvShooterShips, seekBarShooterControllerSize, seekBarShooterFireRate, seekBarShooterOpacity,
                    seekBarShooterShipSize, switchShooterController, tvShooterControllerSize, tvShooterFireRate,
                    tvShooterOpacity, tvShooterShipSize);
        }
        // getResourceName gives "package:type/entry", so in the example above the message ends in
        // "id/radioShooterJoystick". Throwing here means no binding is ever returned with a null
        // field.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
