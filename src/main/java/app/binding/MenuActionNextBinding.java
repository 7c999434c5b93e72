/*
 * Maps a menu action layout whose root is itself a TextView. The root is exposed both through
 * getRoot and as the text field, with no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvenor.rollingapp.R;

public final class MenuActionNextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root, because bind passes the one TextView twice.
   */
  @NonNull
  public final TextView text;

  private MenuActionNextBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuActionNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuActionNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_action_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuActionNextBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the whole layout is this one view; a root of another type throws
    // ClassCastException.
    TextView text = (TextView) rootView;

    return new MenuActionNextBinding(text, text);
  }
}
