/*
 * Binds the fragment_list_app layout, whose root is a LinearLayout, to a TitleEditText, two
 * ImageViews and a RecyclerView. Either inflate overload hands the root to bind. bind finds the
 * four children by id in declaration order and throws, naming the first one absent. The instance
 * is built only when all four exist.
 */
package app.databinding;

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

  /**
   * Typed as TitleEditText, so the view under R.id.edtTitle must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TitleEditText edtTitle;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgSub;

  @NonNull
  public final RecyclerView recyclerApps;

  /**
   * Private, so an instance exists only after bind has verified all four views.
   */
  private FragmentListAppBinding(@NonNull LinearLayout rootView, @NonNull TitleEditText edtTitle,
      @NonNull ImageView imgAdd, @NonNull ImageView imgSub, @NonNull RecyclerView recyclerApps) {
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
    // The parent supplies only the layout parameters; attaching is done below, and with
    // attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_list_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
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

      // The cast requires a LinearLayout root; any other root type fails with ClassCastException.
      return new FragmentListAppBinding((LinearLayout) rootView, edtTitle, imgAdd, imgSub,
          recyclerApps);
    }
    // id names the first null lookup. If imgAdd is missing, the message ends with its resource
    // name, and imgSub and recyclerApps are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
