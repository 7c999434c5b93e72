/*
 * Binds the children of the activity_all_snake_heads layout to typed fields so callers can reach
 * them without repeated lookups. Both inflate overloads build the layout and pass its root to
 * bind. bind resolves each required child id in a fixed order. It either returns a new instance or
 * throws, naming the first id that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAllSnakeHeadsBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout. A root of another type fails with
   * ClassCastException, but only after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so the lnAds lookup accepts any view type without a cast.
   */
  @NonNull
  public final View lnAds;

  @NonNull
  public final ProgressBar pbSnakeHeads;

  /**
   * Filled from the layout id rvSnakeHeads, so the field name does not match the id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSnakeHeadsError;

  private ActivityAllSnakeHeadsBinding(@NonNull LinearLayout rootView, @NonNull View lnAds,
      @NonNull ProgressBar pbSnakeHeads, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView tvSnakeHeadsError) {
    this.rootView = rootView;
    this.lnAds = lnAds;
    this.pbSnakeHeads = pbSnakeHeads;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvSnakeHeadsError = tvSnakeHeadsError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllSnakeHeadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllSnakeHeadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand afterwards, so the root view is
    // returned rather than the parent. A non-null parent still supplies layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_all_snake_heads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllSnakeHeadsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path. Only a pass with no
    // failures reaches the return, and views after the first missing one are never looked up.
    missingId: {
      id = R.id.lnAds;
      View lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.pbSnakeHeads;
      ProgressBar pbSnakeHeads = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbSnakeHeads == null) {
        break missingId;
      }

      id = R.id.rvSnakeHeads;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSnakeHeadsError;
      TextView tvSnakeHeadsError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSnakeHeadsError == null) {
        break missingId;
      }

      return new ActivityAllSnakeHeadsBinding((LinearLayout) rootView, lnAds, pbSnakeHeads,
          recyclerView, toolbar, tvSnakeHeadsError);
    }
    // id still holds the id whose lookup returned null. For example, when the toolbar is absent,
    // getResourceName yields a full name ending in id/toolbar, which the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
