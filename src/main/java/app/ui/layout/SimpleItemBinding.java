/*
 * Binds the simple_item layout, whose LinearLayout root also serves as the container field, plus
 * one required messageText child. bind throws NullPointerException carrying the resource name when
 * messageText is absent. inflate follows the same pattern as the list binding: inflate detached,
 * attach manually if asked, then bind.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;

public final class SimpleItemBinding implements androidx.viewbinding.ViewBinding {
   private final LinearLayout rootView;

   public final LinearLayout container;

   public final TextView messageText;

   private SimpleItemBinding(LinearLayout rootView, LinearLayout container,
         TextView messageText) {
      this.rootView = rootView;
      this.container = container;
      this.messageText = messageText;
   }

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }

   public static SimpleItemBinding bind(View rootView) {
      // The root itself is the container; a root that is not a LinearLayout fails here with
      // ClassCastException before any child lookup.
      LinearLayout container = (LinearLayout) rootView;

      int id = R.id.messageText;
      TextView messageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

      return new SimpleItemBinding((LinearLayout) rootView, container, messageText);
   }

   public static SimpleItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static SimpleItemBinding inflate(LayoutInflater inflater,
         ViewGroup parent, boolean attachToParent) {
      // The parent is passed only to supply layout params; attachment is done by hand below, so
      // bind always receives the inflated root.
      View root = inflater.inflate(R.layout.simple_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
