/*
 * Holds typed references to the two check images and three text views of the item_suggestion
 * layout, which has a LinearLayout root. Both inflate overloads build the view tree from the
 * layout and pass its root to bind. bind searches that tree by id in a fixed order and constructs
 * the binding only when every lookup succeeds. Callers then read the public fields, or take the
 * root from getRoot to put it on screen.
 */
package i2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanbenix.billing.R;

/**
 * Binds the views of R.layout.item_suggestion; every field is looked up once in bind() and a missing
 * one fails the whole bind.
 */
public final class ItemSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFreeCheck;

  @NonNull
  public final ImageView ivPremiumCheck;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvPremium;

  private ItemSuggestionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFreeCheck, @NonNull ImageView ivPremiumCheck, @NonNull TextView tvFree, @NonNull TextView tvPlan, @NonNull TextView tvPremium) {
    this.rootView = rootView;
    this.ivFreeCheck = ivFreeCheck;
    this.ivPremiumCheck = ivPremiumCheck;
    this.tvFree = tvFree;
    this.tvPlan = tvPlan;
    this.tvPremium = tvPremium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below. Passing parent still
    // lets the root take layout params from it. When attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id always holds
    // the id of the last lookup tried, so after a break it names the view that was missing.
    missingId: {
      id = R.id.ivFreeCheck;
      ImageView ivFreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeCheck == null) {
        break missingId;
      }

      id = R.id.ivPremiumCheck;
      ImageView ivPremiumCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumCheck == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvPlan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tvPremium;
      TextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a LinearLayout, even
      // when all five children were found.
      return new ItemSuggestionBinding((LinearLayout) rootView, ivFreeCheck, ivPremiumCheck, tvFree, tvPlan, tvPremium);
    }
    // getResourceName gives the full resource name. For example, if tvFree is absent, id still
    // equals R.id.tvFree, so the message names tvFree rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
