/*
 * Binds the header_web_view layout, exposing a HeaderView and a WebView under a ConstraintLayout
 * root. The container field is the root itself, taken by cast rather than looked up. bind resolves
 * the header, then the WebView, and throws naming whichever ID it failed to find first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppResources;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderWebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final WebView webView;

    private HeaderWebViewBinding(@NonNull ConstraintLayout root, @NonNull HeaderView header, @NonNull ConstraintLayout container, @NonNull WebView webView) {
        this.root = root;
        this.header = header;
        this.container = container;
        this.webView = webView;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    @NonNull
    public static HeaderWebViewBinding bind(@NonNull View root) {
        // This binding looks up the header ID, while the banner and four-text bindings look up
        // header_bar; the two IDs are distinct.
        int id = AppResources.Id.header;
        HeaderView header = (HeaderView) ViewBindings.findChildViewById(root, id);
        if (header != null) {
            // container is the root cast again, so container and getRoot() are the same object. It
            // needs no lookup, and it is assigned only after the header is found.
            ConstraintLayout container = (ConstraintLayout) root;
            id = AppResources.Id.web_view;
            WebView webView = (WebView) ViewBindings.findChildViewById(root, id);
            if (webView != null) {
                return new HeaderWebViewBinding((ConstraintLayout) root, header, container, webView);
            }
        }
        // id is header or web_view, whichever lookup returned null first.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static HeaderWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    @NonNull
    public static HeaderWebViewBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, 
            boolean attachToParent) {
        // Inflating against the parent without attaching gives the root matching layout params;
        // attaching happens only when the flag is set.
        View root = inflater.inflate(AppResources.Layout.header_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
