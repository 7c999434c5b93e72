/*
 * Binds a page layout whose ConstraintLayout root holds a HeaderView and a WebView. inflate
 * creates the tree and bind finds the two children, throwing with the name of the first missing
 * id. The root is stored both as the root and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;

import app.AppResources;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot(); no lookup backs it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final WebView webView;

  private WebPageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull HeaderView header, @NonNull WebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching with a null parent throws from addView.
    View root = inflater.inflate(AppResources.layout.webPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // headerView is tried before webView, so if neither exists only headerView is named.
    missingId: {
      id = AppResources.id.headerView;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A missing header is reported first, while a wrong
      // root type throws a ClassCastException before webView is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = AppResources.id.webView;
      // A view under the webView id of another class fails this assignment with a
      // ClassCastException.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebPageBinding((ConstraintLayout) rootView, container, header, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
