/*
 * Wraps an inflated banner_shimmer layout so callers get typed references to its ConstraintLayout
 * root and four child views: a collapsible banner, a header, a RecyclerView and a shimmer layout.
 * Both inflate methods create the view tree and pass it to bind. bind looks up each child by
 * resource ID in a fixed order and builds the holder only when every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppResources;
import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BannerShimmerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final MyCollapsibleBannerView banner;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final ShimmerFrameLayout shimmer;

    private BannerShimmerBinding(@NonNull ConstraintLayout root, @NonNull MyCollapsibleBannerView banner, @NonNull HeaderView header, @NonNull RecyclerView recycler, @NonNull ShimmerFrameLayout shimmer) {
        this.root = root;
        this.banner = banner;
        this.header = header;
        this.recycler = recycler;
        this.shimmer = shimmer;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the root's descendants but
     * not the root itself. The root is only cast, so a layout whose top view is not a
     * ConstraintLayout fails with ClassCastException at construction.
     */
    @NonNull
    public static BannerShimmerBinding bind(@NonNull View root) {
        // id is overwritten before each lookup, so when a lookup returns null it still holds that
        // view's ID. For example, if the banner is found but the header is not, id stays
        // header_bar and the message names that resource.
        int id = AppResources.Id.collapsible_banner;
        MyCollapsibleBannerView banner = (MyCollapsibleBannerView) ViewBindings.findChildViewById(root, id);
        if (banner != null) {
            id = AppResources.Id.header_bar;
            HeaderView header = (HeaderView) ViewBindings.findChildViewById(root, id);
            if (header != null) {
                id = AppResources.Id.recycler_view;
                RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
                if (recycler != null) {
                    id = AppResources.Id.shimmer_layout;
                    ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(root, id);
                    if (shimmer != null) {
                        return new BannerShimmerBinding((ConstraintLayout) root, banner, header, recycler, shimmer);
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the stored integer ID into a
        // readable resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static BannerShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no parent-derived layout params and is left detached.
        return inflateWithParent(inflater, null, false);
    }
    @NonNull
    public static BannerShimmerBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, 
            boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can give the root layout
        // params suited to that parent without adding it; attaching is done separately by addView
        // below.
        View root = inflater.inflate(AppResources.Layout.banner_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
