/*
 * Binds the new_main_content_3 layout, whose root is a ScrollView holding a barrier, three
 * CardView buttons, a FrameLayout and an image. inflate creates the view unattached, adds it to
 * parent if asked, then calls bind. bind resolves the six child ids in order and throws a
 * NullPointerException naming the first one it cannot find. The root is stored twice, as root and
 * as scrollView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class NewMainContent3Binding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  /**
   * A ConstraintLayout Barrier extends View, so it is looked up and required like any other child.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final CardView btnAddIcons;

  @NonNull
  public final CardView btnSetWallpaper;

  @NonNull
  public final CardView btnStop;

  @NonNull
  public final FrameLayout contentRate;

  @NonNull
  public final AppCompatImageView imgStop;

  /**
   * Same object as root, taken from the root view by cast rather than by id lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  private NewMainContent3Binding(@NonNull ScrollView root, @NonNull Barrier bottomBarrier,
      @NonNull CardView btnAddIcons, @NonNull CardView btnSetWallpaper, @NonNull CardView btnStop,
      @NonNull FrameLayout contentRate, @NonNull AppCompatImageView imgStop,
      @NonNull ScrollView scrollView) {
    this.root = root;
    this.bottomBarrier = bottomBarrier;
    this.btnAddIcons = btnAddIcons;
    this.btnSetWallpaper = btnSetWallpaper;
    this.btnStop = btnStop;
    this.contentRate = contentRate;
    this.imgStop = imgStop;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static NewMainContent3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainContent3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passed false so the inflater returns this layout's ScrollView rather than parent; attaching,
    // if asked, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.new_main_content_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainContent3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids here use underscores, such as bottom_barrier, while the fields use camel case; lookups
      // go by the id, so renaming a field does not change which view is bound.
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.btn_add_icons;
      CardView btnAddIcons = ViewBindings.findChildViewById(rootView, id);
      if (btnAddIcons == null) {
        break missingId;
      }

      id = R.id.btn_set_wallpaper;
      CardView btnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      CardView btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.contentRate;
      FrameLayout contentRate = ViewBindings.findChildViewById(rootView, id);
      if (contentRate == null) {
        break missingId;
      }

      id = R.id.img_stop;
      AppCompatImageView imgStop = ViewBindings.findChildViewById(rootView, id);
      if (imgStop == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with ClassCastException, which can happen
      // only after all six child lookups have passed.
      ScrollView scrollView = (ScrollView) rootView;

      return new NewMainContent3Binding((ScrollView) rootView, bottomBarrier, btnAddIcons,
          btnSetWallpaper, btnStop, contentRate, imgStop, scrollView);
    }
    // Example: if btn_stop is the first id that returns null, id still holds R.id.btn_stop here
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
