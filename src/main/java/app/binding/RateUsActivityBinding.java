/*
 * Inflates or wraps activity_rate_us and holds its ConstraintLayout root plus a LinearLayout, a
 * MyNativeView and a Toolbar. inflate always routes through bind, which requires all three
 * children. It fails fast with the resource name of the first one it cannot find, checking
 * contentRate, then lnAds, then toolbar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanbenix.adsmodule.MyNativeView;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RateUsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentRate;

  @NonNull
  public final MyNativeView lnAds;

  @NonNull
  public final Toolbar toolbar;

  private RateUsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentRate, @NonNull MyNativeView lnAds, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentRate = contentRate;
    this.lnAds = lnAds;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling inflate(inflater) passes a null parent, so the root gets no parent-derived layout
    // params and is never attached.
    View root = inflater.inflate(R.layout.activity_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentRate;
      LinearLayout contentRate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentRate == null) {
        break missingId;
      }

      id = R.id.lnAds;
      // The cast expects the view with this ID to be a MyNativeView. A view of another class under
      // the same ID throws ClassCastException rather than the missing-view error.
      MyNativeView lnAds = (MyNativeView) ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new RateUsActivityBinding((ConstraintLayout) rootView, contentRate, lnAds, toolbar);
    }
    // This is reached only through a break, with id set to the lookup that returned null. For
    // example, a layout lacking lnAds reports that name even if toolbar is also gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
