/*
 * Binds the view_app_drawer_vertical_inner layout, whose root is a RelativeLayout, to a SearchView
 * and a RecyclerView. Inflation hands the root to bind, which finds searchView and then vDrawerRV
 * by id. The binding is built only when both exist; otherwise bind throws, naming the first one
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class AppDrawerVerticalInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView vDrawerRV;

  private AppDrawerVerticalInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchView searchView, @NonNull RecyclerView vDrawerRV) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.vDrawerRV = vDrawerRV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDrawerVerticalInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDrawerVerticalInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only the layout parameters; attaching is done below, and with
    // attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_app_drawer_vertical_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDrawerVerticalInnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.vDrawerRV;
      RecyclerView vDrawerRV = ViewBindings.findChildViewById(rootView, id);
      if (vDrawerRV == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type fails here with
      // ClassCastException rather than the missing-view message.
      return new AppDrawerVerticalInnerBinding((RelativeLayout) rootView, searchView, vDrawerRV);
    }
    // id holds the failed lookup, which is searchView when both views are absent, because bind
    // stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
