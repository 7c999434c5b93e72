/*
 * Binds the item_snake_trail layout: a FrameLayout root with three ImageViews, a SnakeTrailView
 * and a TextView below it. inflate creates the tree and hands its root to bind. bind looks up the
 * five children by id in a fixed order and throws for the first one missing. Otherwise it builds
 * the binding, casting the root last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.snake.SnakeTrailView;

public final class ItemSnakeTrailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView imgTrailChecked;

  @NonNull
  public final ImageView imgTrailGift;

  @NonNull
  public final ImageView imgTrailPro;

  /**
   * Typed as SnakeTrailView, so a layout that places another view class under trailPreview fails
   * in bind with ClassCastException.
   */
  @NonNull
  public final SnakeTrailView trailPreview;

  @NonNull
  public final TextView tvTrailName;

  private ItemSnakeTrailBinding(@NonNull FrameLayout root, @NonNull ImageView imgTrailChecked,
      @NonNull ImageView imgTrailGift, @NonNull ImageView imgTrailPro,
      @NonNull SnakeTrailView trailPreview, @NonNull TextView tvTrailName) {
    this.root = root;
    this.imgTrailChecked = imgTrailChecked;
    this.imgTrailGift = imgTrailGift;
    this.imgTrailPro = imgTrailPro;
    this.trailPreview = trailPreview;
    this.tvTrailName = tvTrailName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSnakeTrailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnakeTrailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by addView when requested. A null parent with attachToParent
    // true throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_snake_trail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnakeTrailBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id set.
    int id;
    // The order is imgTrailChecked, imgTrailGift, imgTrailPro, trailPreview, tvTrailName. The
    // first absent one in this order is reported.
    missingId: {
      id = R.id.imgTrailChecked;
      // The generic lookup result is cast on assignment, so a view of another class under this id
      // throws ClassCastException.
      ImageView imgTrailChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgTrailChecked == null) {
        break missingId;
      }

      id = R.id.imgTrailGift;
      ImageView imgTrailGift = ViewBindings.findChildViewById(rootView, id);
      if (imgTrailGift == null) {
        break missingId;
      }

      id = R.id.imgTrailPro;
      ImageView imgTrailPro = ViewBindings.findChildViewById(rootView, id);
      if (imgTrailPro == null) {
        break missingId;
      }

      id = R.id.trailPreview;
      SnakeTrailView trailPreview = ViewBindings.findChildViewById(rootView, id);
      if (trailPreview == null) {
        break missingId;
      }

      id = R.id.tvTrailName;
      TextView tvTrailName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrailName == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a wrong root type surfaces here
      // as ClassCastException.
      return new ItemSnakeTrailBinding((FrameLayout) rootView, imgTrailChecked, imgTrailGift,
          imgTrailPro, trailPreview, tvTrailName);
    }
    // id holds the failed lookup. If only tvTrailName were missing, the message would end with the
    // resource name for id/tvTrailName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
