/*
 * Binds the views of the activity_add_new_1 layout to final fields. inflate inflates the layout
 * and hands its root to bind, and bind looks up each child by id before calling the private
 * constructor. The badge text view, the four CardView buttons, the view bound as lnAds and the
 * toolbar are required, while bottomBarrier and guidelineCenter may be null. A missing required
 * view makes bind throw a NullPointerException carrying that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyNativeView;
import com.solvenor.rollingapp.R;

public final class ActivityAddNew1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView badgeEmojiNew;

    /**
     * Null when the layout has no bottom_barrier view; NewMainContent1Binding, by contrast,
     * requires a view with that id.
     */
    @Nullable
    public final Barrier bottomBarrier;

    @NonNull
    public final CardView btnAddApp;

    @NonNull
    public final CardView btnAddEmoji;

    @NonNull
    public final CardView btnAddPhoto;

    @NonNull
    public final CardView btnAddVideo;

    @Nullable
    public final Guideline guidelineCenter;

    /**
     * Not looked up: bind casts the root and passes it here too, so it is the same view that
     * getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Typed as MyNativeView; the view with id lnAds must be of that type or bind's assignment
     * throws ClassCastException.
     */
    @NonNull
    public final MyNativeView lnAds;

    @NonNull
    public final Toolbar toolbar;

    private ActivityAddNew1Binding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView badgeEmojiNew, @Nullable Barrier bottomBarrier,
            @NonNull CardView btnAddApp, @NonNull CardView btnAddEmoji,
            @NonNull CardView btnAddPhoto, @NonNull CardView btnAddVideo,
            @Nullable Guideline guidelineCenter, @NonNull ConstraintLayout container,
            @NonNull MyNativeView lnAds, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.badgeEmojiNew = badgeEmojiNew;
        this.bottomBarrier = bottomBarrier;
        this.btnAddApp = btnAddApp;
        this.btnAddEmoji = btnAddEmoji;
        this.btnAddPhoto = btnAddPhoto;
        this.btnAddVideo = btnAddVideo;
        this.guidelineCenter = guidelineCenter;
        this.container = container;
        this.lnAds = lnAds;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddNew1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddNew1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the call returns the layout's root, not parent; parent,
        // when given, only supplies layout params.
        View root = inflater.inflate(R.layout.activity_add_new_1, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddNew1Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            // The badge is checked first, so if both it and a button are missing, the message
            // names badge_emoji_new.
            id = R.id.badge_emoji_new;
            AppCompatTextView badgeEmojiNew = ViewBindings.findChildViewById(rootView, id);
            if (badgeEmojiNew == null) {
                break missingId;
            }

            // Optional view; may be null.
            Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, R.id.bottom_barrier);

            id = R.id.btn_add_app;
            CardView btnAddApp = ViewBindings.findChildViewById(rootView, id);
            if (btnAddApp == null) {
                break missingId;
            }

            id = R.id.btn_add_emoji;
            CardView btnAddEmoji = ViewBindings.findChildViewById(rootView, id);
            if (btnAddEmoji == null) {
                break missingId;
            }

            id = R.id.btn_add_photo;
            CardView btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnAddPhoto == null) {
                break missingId;
            }

            id = R.id.btn_add_video;
            CardView btnAddVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnAddVideo == null) {
                break missingId;
            }

            // Optional view; may be null.
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, R.id.guideline_center);

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // before the remaining lookups run.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.lnAds;
            MyNativeView lnAds = ViewBindings.findChildViewById(rootView, id);
            if (lnAds == null) {
                break missingId;
            }

            // Last required lookup; a missing toolbar is reported only once every earlier required
            // view was found.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only after all seven required lookups returned views; the two optional ones
            // are passed as found.
            return new ActivityAddNew1Binding((ConstraintLayout) rootView, badgeEmojiNew,
                    bottomBarrier, btnAddApp, btnAddEmoji, btnAddPhoto, btnAddVideo, guidelineCenter,
                    container, lnAds, toolbar);
        }
        // Resolves the id left by the last break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
