/*
 * Holds typed references to the views of the activity_custom_shape layout, so callers don't repeat
 * id lookups. Callers get an instance through inflate, which builds the layout and then calls
 * bind, or they call bind directly on a root that is already inflated. bind resolves every
 * required child; the private constructor only stores them. All fields are final, so a binding
 * reflects one view tree for its whole lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class CustomShapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final LinearLayout layoutLegendCircle;

  @NonNull
  public final LinearLayout layoutLegendSquare;

  /**
   * Not found by id: bind reuses the root view itself here, so rootLayout is the very object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerTypeIcon;

  @NonNull
  public final Toolbar toolbar;

  private CustomShapeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDone,
      @NonNull LinearLayout layoutLegendCircle, @NonNull LinearLayout layoutLegendSquare,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerTypeIcon,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.layoutLegendCircle = layoutLegendCircle;
    this.layoutLegendSquare = layoutLegendSquare;
    this.rootLayout = rootLayout;
    this.recyclerTypeIcon = recyclerTypeIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params while this method keeps control of attaching. The addView below attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.activity_custom_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomShapeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // on the first view not found, in lookup order. For example, if btnDone exists but
    // layoutLegendCircle does not, the message names layoutLegendCircle and later ids are never
    // checked.
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.layoutLegendCircle;
      LinearLayout layoutLegendCircle = ViewBindings.findChildViewById(rootView, id);
      if (layoutLegendCircle == null) {
        break missingId;
      }

      id = R.id.layoutLegendSquare;
      LinearLayout layoutLegendSquare = ViewBindings.findChildViewById(rootView, id);
      if (layoutLegendSquare == null) {
        break missingId;
      }

      // The root view stands in as rootLayout. This cast throws ClassCastException if the bound
      // view is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.recyclerTypeIcon;
      RecyclerView recyclerTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTypeIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CustomShapeBinding((ConstraintLayout) rootView, btnDone, layoutLegendCircle,
          layoutLegendSquare, root, recyclerTypeIcon, toolbar);
    }
    // Reached only via break. getResourceName turns the numeric id into its readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
