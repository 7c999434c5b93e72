/*
 * Maps the splash screen layout to typed fields: the app icon and name, an ad message text and a
 * linear progress indicator. inflate builds the hierarchy and passes its root to bind. bind finds
 * the four children in order and constructs the binding only when all are present. It throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.solvenor.rollingapp.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  /**
   * An AppCompatTextView found under the id lp_tv_ad_message; the layout must declare a view of a
   * compatible class there.
   */
  @NonNull
  public final AppCompatTextView adMessage;

  /**
   * A Material LinearProgressIndicator, so the layout must use that class at this id.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final AppCompatTextView appName;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
      @NonNull AppCompatTextView adMessage, @NonNull LinearProgressIndicator progressBar,
      @NonNull AppCompatTextView appName) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.adMessage = adMessage;
    this.progressBar = progressBar;
    this.appName = appName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches only through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // A null result from any lookup breaks out to the shared error path after this block.
    missingId: {
      id = R.id.imgAppIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.lp_tv_ad_message;
      AppCompatTextView adMessage = ViewBindings.findChildViewById(rootView, id);
      if (adMessage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SplashBinding((ConstraintLayout) rootView, appIcon, adMessage, progressBar,
          appName);
    }
    // id names the first view not found; for example, with the icon present but no
    // lp_tv_ad_message, the message names that id and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
