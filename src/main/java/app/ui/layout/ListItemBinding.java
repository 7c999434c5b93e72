/*
 * Binds the list_item layout to typed references for its nine required child views. bind looks up
 * each child by id under a given root and throws NullPointerException naming the first missing id;
 * otherwise it builds an immutable holder whose root is a ConstraintLayout. The inflate overloads
 * inflate the layout, optionally attach it to a parent, then hand the inflated view to bind.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

import com.lanbenix.lededge.views.EdgeLightView;

public final class ListItemBinding implements androidx.viewbinding.ViewBinding {
   /**
    * Kept private and returned only by getRoot; typed as ConstraintLayout because bind casts the
    * root view to that class.
    */
   private final ConstraintLayout rootView;

   public final CardView cardView;

   public final ConstraintLayout contentLayout;

   public final EdgeLightView edgeLightView;

   public final ImageView firstImage;

   public final ImageView secondImage;

   public final ImageView thirdImage;

   public final AppCompatImageView actionImage;

   public final View divider;

   public final TextView titleText;

   /**
    * Private, so instances are created only by bind after every lookup has returned a non-null
    * view.
    */
   private ListItemBinding(ConstraintLayout rootView, CardView cardView,
         ConstraintLayout contentLayout, EdgeLightView edgeLightView, ImageView firstImage,
         ImageView secondImage, ImageView thirdImage, AppCompatImageView actionImage, View divider,
         TextView titleText) {
      this.rootView = rootView;
      this.cardView = cardView;
      this.contentLayout = contentLayout;
      this.edgeLightView = edgeLightView;
      this.firstImage = firstImage;
      this.secondImage = secondImage;
      this.thirdImage = thirdImage;
      this.actionImage = actionImage;
      this.divider = divider;
      this.titleText = titleText;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static ListItemBinding bind(View rootView) {
      // Leaving the block early keeps the id of the first view that is missing.
      int id;
      missingId: {
         // Lookups run in this fixed order, so if both cardView and divider are absent, the
         // exception names cardView.
         id = R.id.cardView;
         CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (cardView == null) {
            break missingId;
         }

         id = R.id.contentLayout;
         ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (contentLayout == null) {
            break missingId;
         }

         id = R.id.edgeLightView;
         EdgeLightView edgeLightView = (EdgeLightView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (edgeLightView == null) {
            break missingId;
         }

         id = R.id.firstImage;
         ImageView firstImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (firstImage == null) {
            break missingId;
         }

         id = R.id.secondImage;
         ImageView secondImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (secondImage == null) {
            break missingId;
         }

         id = R.id.thirdImage;
         ImageView thirdImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (thirdImage == null) {
            break missingId;
         }

         id = R.id.actionImage;
         AppCompatImageView actionImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (actionImage == null) {
            break missingId;
         }

         id = R.id.divider;
         // No cast here because the field is plain View, so any view with this id is accepted.
         View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (divider == null) {
            break missingId;
         }

         id = R.id.titleText;
         TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         // Reached only when all nine lookups succeed; the cast throws ClassCastException if the
         // root is not a ConstraintLayout.
         return new ListItemBinding((ConstraintLayout) rootView, cardView, contentLayout,
               edgeLightView, firstImage, secondImage, thirdImage, actionImage, divider, titleText);
      }
      // Reached only through a break. id still holds the failed lookup's id, which is converted to
      // its full resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ListItemBinding inflate(LayoutInflater inflater) {
      // Inflates without a parent and leaves the view detached, so layout attributes on the root
      // that need a parent's layout params are not applied.
      return inflate(inflater, null, false);
   }

   public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
      // Always inflates with attach set to false and attaches afterwards, so the inflated root,
      // not the parent, is what gets bound. If attachToParent is true, parent must be non-null or
      // addView throws.
      View root = inflater.inflate(R.layout.list_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
