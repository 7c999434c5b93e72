/*
 * Holds typed references to the views of the activity_add_emoji layout so callers reach them
 * without repeated id lookups. The inflate overloads inflate the layout and pass its root to bind,
 * and bind can also be called directly on a root inflated elsewhere. bind resolves each child by
 * id, then builds the object through the private constructor, and throws a NullPointerException
 * naming the first required view it cannot find. Only the guideline reference may be null, and
 * every field is final, so one binding describes one view tree for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.google.android.material.tabs.TabLayout;
import com.solvenor.rollingapp.R;

public final class ActivityAddEmojiBinding implements ViewBinding {
    /**
     * The layout's root; bind casts it to ConstraintLayout, so a root of any other type fails
     * there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Null when no child has the id guideline_center, because bind stores that lookup without
     * checking it; read it only after a null check.
     */
    @Nullable
    public final Guideline guideline;

    @NonNull
    public final ImageView imgClear;

    /**
     * The same object as rootView: bind casts the one root and passes it twice, so container and
     * getRoot() always return the same view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayout layoutSelected;

    /**
     * Declared as MyBannerView, so bind's assignment casts whatever view carries the id lnAds to
     * that type and fails with ClassCastException for any other type.
     */
    @NonNull
    public final MyBannerView lnAds;

    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final RecyclerView recyclerEmoji;

    @NonNull
    public final RecyclerView recyclerSelected;

    @NonNull
    public final RecyclerView recyclerSelectedAll;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvAllEmoji;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvSeeAll;

    @NonNull
    public final TextView tvSelectedCount;

    @NonNull
    public final TextView tvSelectedTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so instances come only from bind, which passes non-null values for every argument
     * except guideline.
     */
    private ActivityAddEmojiBinding(@NonNull ConstraintLayout rootView, @Nullable Guideline guideline,
            @NonNull ImageView imgClear, @NonNull ConstraintLayout container,
            @NonNull LinearLayout layoutSelected, @NonNull MyBannerView lnAds,
            @NonNull ProgressBar progressLoading, @NonNull RecyclerView recyclerEmoji,
            @NonNull RecyclerView recyclerSelected, @NonNull RecyclerView recyclerSelectedAll,
            @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView tvAllEmoji,
            @NonNull TextView tvNext, @NonNull TextView tvSeeAll, @NonNull TextView tvSelectedCount,
            @NonNull TextView tvSelectedTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.imgClear = imgClear;
        this.container = container;
        this.layoutSelected = layoutSelected;
        this.lnAds = lnAds;
        this.progressLoading = progressLoading;
        this.recyclerEmoji = recyclerEmoji;
        this.recyclerSelected = recyclerSelected;
        this.recyclerSelectedAll = recyclerSelectedAll;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.tvAllEmoji = tvAllEmoji;
        this.tvNext = tvNext;
        this.tvSeeAll = tvSeeAll;
        this.tvSelectedCount = tvSelectedCount;
        this.tvSelectedTitle = tvSelectedTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is attached nowhere and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent, which is the view bind must receive. A non-null parent still supplies layout
        // params for the root.
        View root = inflater.inflate(R.layout.activity_add_emoji, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it;
            // attaching after inflation keeps root pointing at the layout's root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddEmojiBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its id.
        int id;
        // The code after this block runs only after a break, so id then holds the id of the view
        // that was not found; success returns from inside.
        missingId: {
            // Optional view; may be null.
            Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline_center);

            // id is set before each lookup so the failure path can name it; for example, if
            // imgClear is found but layoutSelected is not, id ends as R.id.layoutSelected and
            // later lookups never run.
            id = R.id.imgClear;
            ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
            if (imgClear == null) {
                break missingId;
            }

            // No lookup: the container is the root itself.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.layoutSelected;
            LinearLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelected == null) {
                break missingId;
            }

            id = R.id.lnAds;
            MyBannerView lnAds = ViewBindings.findChildViewById(rootView, id);
            if (lnAds == null) {
                break missingId;
            }

            id = R.id.progressLoading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.recyclerEmoji;
            RecyclerView recyclerEmoji = ViewBindings.findChildViewById(rootView, id);
            if (recyclerEmoji == null) {
                break missingId;
            }

            id = R.id.recyclerSelected;
            RecyclerView recyclerSelected = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSelected == null) {
                break missingId;
            }

            id = R.id.recyclerSelectedAll;
            RecyclerView recyclerSelectedAll = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSelectedAll == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAllEmoji;
            TextView tvAllEmoji = ViewBindings.findChildViewById(rootView, id);
            if (tvAllEmoji == null) {
                break missingId;
            }

            id = R.id.tvNext;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tvSeeAll;
            TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAll == null) {
                break missingId;
            }

            id = R.id.tvSelectedCount;
            TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCount == null) {
                break missingId;
            }

            id = R.id.tvSelectedTitle;
            TextView tvSelectedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when every required lookup succeeded.
            return new ActivityAddEmojiBinding((ConstraintLayout) rootView, guideline, imgClear,
                    container, layoutSelected, lnAds, progressLoading, recyclerEmoji,
                    recyclerSelected, recyclerSelectedAll, tabLayout, toolbar, tvAllEmoji, tvNext,
                    tvSeeAll, tvSelectedCount, tvSelectedTitle, tvTitle);
        }
        // Turns the numeric id into its resource name so the message names the view instead of
        // showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
