/*
 * Binds a layout whose root view is also its only bound view, so bind does no id lookup. inflate
 * creates the view detached, adds it to the parent only when asked, then binds it.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.R;

/**
 * Binds R.layout.category_item: one icon category tab of the edge-light editor. The root is the
 * label itself.
 */
public final class CategoryItemBinding implements androidx.viewbinding.ViewBinding {
   private final TextView rootView;

   public final TextView label;

   private CategoryItemBinding(TextView rootView, TextView label) {
      this.rootView = rootView;
      this.label = label;
   }

   @Override
   public TextView getRoot() {
      return rootView;
   }

   public static CategoryItemBinding bind(View rootView) {
      // Both arguments are one object, so label and getRoot() return the same TextView. A root of
      // any other type throws ClassCastException.
      return new CategoryItemBinding((TextView) rootView, (TextView) rootView);
   }

   public static CategoryItemBinding inflate(LayoutInflater inflater,
         ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.category_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
