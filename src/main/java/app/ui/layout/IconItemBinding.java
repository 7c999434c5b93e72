/*
 * Binds a layout whose root FrameLayout also serves as the icon background and holds one
 * ImageView. bind is the only way to build an instance, and it refuses to build one when the image
 * view is absent.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.R;

/**
 * Binds R.layout.icon_item: one border icon of the edge-light editor on its background.
 */
public final class IconItemBinding implements androidx.viewbinding.ViewBinding {
   private final FrameLayout rootView;

   public final FrameLayout iconBackground;

   public final ImageView icon;

   private IconItemBinding(FrameLayout rootView, FrameLayout iconBackground, ImageView icon) {
      this.rootView = rootView;
      this.iconBackground = iconBackground;
      this.icon = icon;
   }

   @Override
   public FrameLayout getRoot() {
      return rootView;
   }

   public static IconItemBinding bind(View rootView) {
      int id = R.id.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
         // getResourceName returns the package-qualified entry name for the id, so the failure
         // names the missing view rather than a raw number.
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      // The root is passed twice, so iconBackground and getRoot() are the same FrameLayout.
      return new IconItemBinding((FrameLayout) rootView, (FrameLayout) rootView, icon);
   }

   public static IconItemBinding inflate(LayoutInflater inflater,
         ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.icon_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
