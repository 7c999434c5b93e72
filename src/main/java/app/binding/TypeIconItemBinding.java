/*
 * Inflates or wraps item_type_icon and holds its ConstraintLayout root with three ImageViews, a
 * RecyclerView and a TextView. bind looks up the five children in the order imgCircle, imgExpand,
 * imgSquare, recyclerIcon, tvTitle and throws on the first one missing. An instance therefore
 * exists only when all five were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TypeIconItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCircle;

  @NonNull
  public final ImageView imgExpand;

  @NonNull
  public final ImageView imgSquare;

  @NonNull
  public final RecyclerView recyclerIcon;

  @NonNull
  public final TextView tvTitle;

  private TypeIconItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCircle,
      @NonNull ImageView imgExpand, @NonNull ImageView imgSquare,
      @NonNull RecyclerView recyclerIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCircle = imgCircle;
    this.imgExpand = imgExpand;
    this.imgSquare = imgSquare;
    this.recyclerIcon = recyclerIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the returned view as the layout root, which bind then
    // expects to be a ConstraintLayout.
    View root = inflater.inflate(R.layout.item_type_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeIconItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // names that lookup. For example, a missing recyclerIcon leaves id equal to R.id.recyclerIcon,
    // and tvTitle is not searched.
    missingId: {
      id = R.id.imgCircle;
      ImageView imgCircle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCircle == null) {
        break missingId;
      }

      id = R.id.imgExpand;
      ImageView imgExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.imgSquare;
      ImageView imgSquare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSquare == null) {
        break missingId;
      }

      id = R.id.recyclerIcon;
      RecyclerView recyclerIcon = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only after all five lookups returned non-null. The root cast expects a
      // ConstraintLayout root and throws ClassCastException otherwise.
      return new TypeIconItemBinding((ConstraintLayout) rootView, imgCircle, imgExpand, imgSquare,
          recyclerIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error carries the resource name of the missing ID rather than its raw integer value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
