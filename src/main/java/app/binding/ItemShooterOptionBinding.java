/*
 * Wraps the layout of one option tile, exposing a custom effect thumbnail, three image views and
 * two text views as typed fields under a FrameLayout root. Instances come from bind, or from
 * inflate and inflateInto, which inflate item_shooter_option and then call bind. bind finds the
 * six children in order and throws at the first one missing, so a returned instance has all of
 * them set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.shooter.ShooterFxThumbView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemShooterOptionBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Typed as the app's ShooterFxThumbView. bind's cast fails with ClassCastException if the view
     * under this id has a different class.
     */
    public final ShooterFxThumbView fxShooterOption;

    public final ImageView imgShooterOption;

    /**
     * The image views are only located. bind does not change their visibility or content, so each
     * tile starts with the state the layout declares.
     */
    public final ImageView imgShooterOptionChecked;

    public final ImageView imgShooterOptionPro;

    public final TextView tvShooterOptionName;

    public final TextView tvShooterOptionTrial;

    private ItemShooterOptionBinding(FrameLayout rootView, ShooterFxThumbView fxShooterOption, ImageView imgShooterOption, ImageView imgShooterOptionChecked, ImageView imgShooterOptionPro, TextView tvShooterOptionName, TextView tvShooterOptionTrial) {
        this.rootView = rootView;
        this.fxShooterOption = fxShooterOption;
        this.imgShooterOption = imgShooterOption;
        this.imgShooterOptionChecked = imgShooterOptionChecked;
        this.imgShooterOptionPro = imgShooterOptionPro;
        this.tvShooterOptionName = tvShooterOptionName;
        this.tvShooterOptionTrial = tvShooterOptionTrial;
    }

    /**
     * The root is cast to FrameLayout only when the binding is built, after all six lookups
     * succeed. A wrong root type with every child present fails with ClassCastException.
     */
    public static ItemShooterOptionBinding bind(View view) {
        // id records the lookup in progress. If, for example, tvShooterOptionName is missing, the
        // exception names it and tvShooterOptionTrial is not searched.
        int id = R.id.fxShooterOption;
        ShooterFxThumbView fxShooterOption = (ShooterFxThumbView) ViewBindings.findChildViewById(view, R.id.fxShooterOption);
        if (fxShooterOption != null) {
            id = R.id.imgShooterOption;
            ImageView imgShooterOption = (ImageView) ViewBindings.findChildViewById(view, R.id.imgShooterOption);
            if (imgShooterOption != null) {
                id = R.id.imgShooterOptionChecked;
                ImageView imgShooterOptionChecked = (ImageView) ViewBindings.findChildViewById(view, R.id.imgShooterOptionChecked);
                if (imgShooterOptionChecked != null) {
                    id = R.id.imgShooterOptionPro;
                    ImageView imgShooterOptionPro = (ImageView) ViewBindings.findChildViewById(view, R.id.imgShooterOptionPro);
                    if (imgShooterOptionPro != null) {
                        id = R.id.tvShooterOptionName;
                        TextView tvShooterOptionName = (TextView) ViewBindings.findChildViewById(view, R.id.tvShooterOptionName);
                        if (tvShooterOptionName != null) {
                            id = R.id.tvShooterOptionTrial;
                            TextView tvShooterOptionTrial = (TextView) ViewBindings.findChildViewById(view, R.id.tvShooterOptionTrial);
                            if (tvShooterOptionTrial != null) {
                                return new ItemShooterOptionBinding((FrameLayout) view, fxShooterOption, imgShooterOption, imgShooterOptionChecked, imgShooterOptionPro, tvShooterOptionName, tvShooterOptionTrial);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. The resource name comes from the last value of id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemShooterOptionBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the tile gets no container layout params at inflation and is left
        // unattached.
        return inflateInto(layoutInflater, null, false);
    }

    public static ItemShooterOptionBinding inflateInto(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater size the root for that container,
        // while attaching stays under the caller's control.
        View inflate = layoutInflater.inflate(R.layout.item_shooter_option, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
