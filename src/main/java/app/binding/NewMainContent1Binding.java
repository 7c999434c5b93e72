/*
 * Binds the new_main_content_1 layout, whose root is a ScrollView, to final fields: a Barrier,
 * three CardViews, a FrameLayout and an AppCompatImageView, all required. inflate inflates the
 * layout without attaching and passes its root to bind. bind finds each child by id in field
 * order, then casts the root and builds the binding, or throws a NullPointerException naming the
 * first missing view. The root is also exposed as scrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class NewMainContent1Binding implements ViewBinding {
    /**
     * The same object as scrollView, since bind casts the one root and passes it for both.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Required here, unlike bottomBarrier in ActivityAddNew1Binding, so a layout without
     * bottom_barrier makes bind throw.
     */
    @NonNull
    public final Barrier bottomBarrier;

    @NonNull
    public final CardView btnAddIcons;

    @NonNull
    public final CardView btnSetWallpaper;

    @NonNull
    public final CardView btnStop;

    @NonNull
    public final FrameLayout contentRate;

    @NonNull
    public final AppCompatImageView imgStop;

    @NonNull
    public final ScrollView scrollView;

    private NewMainContent1Binding(@NonNull ScrollView rootView, @NonNull Barrier bottomBarrier,
            @NonNull CardView btnAddIcons, @NonNull CardView btnSetWallpaper,
            @NonNull CardView btnStop, @NonNull FrameLayout contentRate,
            @NonNull AppCompatImageView imgStop, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.bottomBarrier = bottomBarrier;
        this.btnAddIcons = btnAddIcons;
        this.btnSetWallpaper = btnSetWallpaper;
        this.btnStop = btnStop;
        this.contentRate = contentRate;
        this.imgStop = imgStop;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static NewMainContent1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewMainContent1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the ScrollView root instead of parent, while
        // parent can still provide layout params.
        View root = inflater.inflate(R.layout.new_main_content_1, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, as addView is called on parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewMainContent1Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            // First lookup; if bottom_barrier is missing, no other child is looked up and the
            // message names it.
            id = R.id.bottom_barrier;
            Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier == null) {
                break missingId;
            }

            id = R.id.btn_add_icons;
            CardView btnAddIcons = ViewBindings.findChildViewById(rootView, id);
            if (btnAddIcons == null) {
                break missingId;
            }

            id = R.id.btn_set_wallpaper;
            CardView btnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (btnSetWallpaper == null) {
                break missingId;
            }

            id = R.id.btn_stop;
            CardView btnStop = ViewBindings.findChildViewById(rootView, id);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.contentRate;
            FrameLayout contentRate = ViewBindings.findChildViewById(rootView, id);
            if (contentRate == null) {
                break missingId;
            }

            id = R.id.img_stop;
            AppCompatImageView imgStop = ViewBindings.findChildViewById(rootView, id);
            if (imgStop == null) {
                break missingId;
            }

            // Not a lookup: the root is reused, and a root that is not a ScrollView throws
            // ClassCastException here.
            ScrollView scrollView = (ScrollView) rootView;

            // Reached only after all six child lookups found views.
            return new NewMainContent1Binding((ScrollView) rootView, bottomBarrier, btnAddIcons,
                    btnSetWallpaper, btnStop, contentRate, imgStop, scrollView);
        }
        // Maps the id left by the break to its resource name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
