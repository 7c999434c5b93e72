/*
 * Binds the app list fragment layout, a LinearLayout root holding a title editor, add and subtract
 * images and an app RecyclerView, to typed fields. Either inflate overload inflates the layout and
 * calls bind, and bind may also wrap a tree inflated elsewhere. All four children are required,
 * and bind checks them in field order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.customview.TitleEditText;

public final class FragmentListAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleEditText edtTitle;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgSub;

  @NonNull
  public final RecyclerView recyclerApps;

  /**
   * Private: bind is the only caller, and it passes only views it has confirmed non-null.
   */
  private FragmentListAppBinding(@NonNull LinearLayout rootView,
      @NonNull TitleEditText edtTitle, @NonNull ImageView imgAdd, @NonNull ImageView imgSub,
      @NonNull RecyclerView recyclerApps) {
    this.rootView = rootView;
    this.edtTitle = edtTitle;
    this.imgAdd = imgAdd;
    this.imgSub = imgSub;
    this.recyclerApps = recyclerApps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; the view is added to it by addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListAppBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id naming it; for example, if edtTitle is found but imgAdd is
    // not, id is R.id.imgAdd and imgSub and recyclerApps are never searched.
    missingId: {
      id = R.id.edtTitle;
      TitleEditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.imgAdd;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.imgSub;
      ImageView imgSub = ViewBindings.findChildViewById(rootView, id);
      if (imgSub == null) {
        break missingId;
      }

      id = R.id.recyclerApps;
      RecyclerView recyclerApps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerApps == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentListAppBinding((LinearLayout) rootView, edtTitle, imgAdd, imgSub,
          recyclerApps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
