/*
 * Binds the fragment_themes layout, which consists of a single RecyclerView. Both the root and the
 * recyclerView field are that one view, so bind performs no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvenor.rollingapp.R;

public final class FragmentThemesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentThemesBinding(@NonNull RecyclerView root, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by addView when requested. A null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(R.layout.fragment_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemesBinding bind(@NonNull View rootView) {
    // The only null check in these bindings. It fails with the message rootView, rather than
    // failing later in a cast or lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here, the only other way bind can fail.
    RecyclerView recyclerView = (RecyclerView) rootView;

    // The same view is passed twice, so recyclerView and getRoot are identical.
    return new FragmentThemesBinding((RecyclerView) rootView, recyclerView);
  }
}
