/*
 * Binds a row layout whose root LinearLayout holds a title text view. Inflating hands the root to
 * bind, which requires the title by id. The root serves both as getRoot's value and as the content
 * field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.AppResources;

/**
 * View binding for a row whose root LinearLayout holds a title.
 */
public final class SingleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Holds the same object as root, because bind passes the cast root view for both.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView titleText;

  private SingleRowBinding(@NonNull LinearLayout root, @NonNull LinearLayout content,
      @NonNull TextView titleText) {
    this.root = root;
    this.content = content;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SingleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false returns the layout root for bind. Attaching happens below only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(AppResources.LayoutIds.singleRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleRowBinding bind(@NonNull View rootView) {
    int id;
    // A missing title breaks out to the throw below, whose message names the id held in id.
    missingId: {
      id = AppResources.IdRes.rowTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast twice, once for root and once for content, so a root that is not a
      // LinearLayout throws ClassCastException.
      return new SingleRowBinding((LinearLayout) rootView, (LinearLayout) rootView, titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
