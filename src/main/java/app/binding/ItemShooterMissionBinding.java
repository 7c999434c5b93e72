/*
 * Wraps the layout of one mission row, exposing its equip label, custom special button, ship
 * image, progress bar and four text views as typed fields. Unlike the other bindings here, both
 * factory methods are overloads named inflate. The one-argument form delegates to the
 * three-argument form, which inflates item_shooter_mission and passes the root to bind. bind finds
 * each child in a fixed order and throws at the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.shooter.ShooterSpecialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemShooterMissionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnMissionEquip;

    /**
     * Typed as the app's ShooterSpecialButton, so the cast in bind fails with ClassCastException
     * if the view under this id is of another class.
     */
    public final ShooterSpecialButton btnMissionNova;

    public final ImageView imgMissionShip;

    /**
     * bind leaves the progress bar's maximum and progress as the layout declares them. Setting
     * them is up to the caller.
     */
    public final ProgressBar pbMission;

    public final TextView tvMissionCheck;

    public final TextView tvMissionCount;

    public final TextView tvMissionHint;

    public final TextView tvMissionTitle;

    private ItemShooterMissionBinding(LinearLayout rootView, TextView btnMissionEquip, ShooterSpecialButton btnMissionNova,
            ImageView imgMissionShip, ProgressBar pbMission, TextView tvMissionCheck, TextView tvMissionCount,
            TextView tvMissionHint, TextView tvMissionTitle) {
        this.rootView = rootView;
        this.btnMissionEquip = btnMissionEquip;
        this.btnMissionNova = btnMissionNova;
        this.imgMissionShip = imgMissionShip;
        this.pbMission = pbMission;
        this.tvMissionCheck = tvMissionCheck;
        this.tvMissionCount = tvMissionCount;
        this.tvMissionHint = tvMissionHint;
        this.tvMissionTitle = tvMissionTitle;
    }

    /**
     * Lookups run in field order, and each depends on the previous one succeeding. A returned
     * binding therefore has all eight children non-null, and the root is cast to LinearLayout only
     * once they are all found.
     */
    public static ItemShooterMissionBinding bind(View view) {
        // id holds the id currently being searched. If, for example, imgMissionShip is missing, id
        // is left at R.id.imgMissionShip and the later five lookups never run.
        int id = R.id.btnMissionEquip;
        TextView btnMissionEquip = (TextView) ViewBindings.findChildViewById(view, R.id.btnMissionEquip);
        if (btnMissionEquip != null) {
            id = R.id.btnMissionNova;
            ShooterSpecialButton btnMissionNova = (ShooterSpecialButton) ViewBindings.findChildViewById(view, R.id.btnMissionNova);
            if (btnMissionNova != null) {
                id = R.id.imgMissionShip;
                ImageView imgMissionShip = (ImageView) ViewBindings.findChildViewById(view, R.id.imgMissionShip);
                if (imgMissionShip != null) {
                    id = R.id.pbMission;
                    ProgressBar pbMission = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pbMission);
                    if (pbMission != null) {
                        id = R.id.tvMissionCheck;
                        TextView tvMissionCheck = (TextView) ViewBindings.findChildViewById(view, R.id.tvMissionCheck);
                        if (tvMissionCheck != null) {
                            id = R.id.tvMissionCount;
                            TextView tvMissionCount = (TextView) ViewBindings.findChildViewById(view, R.id.tvMissionCount);
                            if (tvMissionCount != null) {
                                id = R.id.tvMissionHint;
                                TextView tvMissionHint = (TextView) ViewBindings.findChildViewById(view, R.id.tvMissionHint);
                                if (tvMissionHint != null) {
                                    id = R.id.tvMissionTitle;
                                    TextView tvMissionTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvMissionTitle);
                                    if (tvMissionTitle != null) {
                                        // The root cast happens here, so a root of the wrong type
                                        // with every child present fails with ClassCastException
                                        // and not the missing-view message.
                                        return new ItemShooterMissionBinding((LinearLayout) view, btnMissionEquip, btnMissionNova, imgMissionShip, pbMission, tvMissionCheck, tvMissionCount, tvMissionHint, tvMissionTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the resource name of the
        // first absent child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemShooterMissionBinding inflate(LayoutInflater layoutInflater) {
        // Calls the three-argument overload with no parent and no attach, so the row gets no
        // container layout params from inflation.
        return inflate(layoutInflater, null, false);
    }

    /**
     * For rows built inside a list, a parent can be passed with attachToParent false, so layout
     * params come from that parent while the list keeps control of attaching.
     */
    public static ItemShooterMissionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_shooter_mission, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, because addView is invoked on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
