/*
 * Gives callers typed references to the views of one inflated tree whose root is a
 * ConstraintLayout, so they need no repeated findViewById calls. Either inflate overload creates
 * the tree detached, adds it to the parent only when asked, and passes the root to bind. bind
 * resolves every reference once by id and builds an immutable holder.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.google.android.material.tabs.TabLayout;

import app.R;

/**
 * Binds R.layout.background: the category tabs and grid of the LED-edge wallpapers, and the crop
 * panel (cancel, done) for a gallery image.
 */
public final class BackgroundBinding implements androidx.viewbinding.ViewBinding {
   /**
    * Kept private and exposed only through getRoot, so callers attach or remove the whole tree as
    * one view.
    */
   private final ConstraintLayout rootView;

   public final TabLayout tabLayout;

   public final RecyclerView recycleBackgroundList;

   public final ConstraintLayout layoutCrop;

   public final CropImageView cropImageView;

   public final AppCompatImageView btnCancelCrop;

   public final AppCompatImageView btnDoneCrop;

   private BackgroundBinding(ConstraintLayout rootView, TabLayout tabLayout,
         RecyclerView recycleBackgroundList, ConstraintLayout layoutCrop,
         CropImageView cropImageView, AppCompatImageView btnCancelCrop,
         AppCompatImageView btnDoneCrop) {
      this.rootView = rootView;
      this.tabLayout = tabLayout;
      this.recycleBackgroundList = recycleBackgroundList;
      this.layoutCrop = layoutCrop;
      this.cropImageView = cropImageView;
      this.btnCancelCrop = btnCancelCrop;
      this.btnDoneCrop = btnDoneCrop;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static BackgroundBinding bind(View rootView) {
      // Each lookup searches below the root by id and yields null when that id is absent, and the
      // result is stored without a check. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new BackgroundBinding((ConstraintLayout) rootView,
            ViewBindings.findChildViewById(rootView, R.id.tabLayout),
            ViewBindings.findChildViewById(rootView, R.id.recycleBackgroundList),
            ViewBindings.findChildViewById(rootView, R.id.layoutCrop),
            ViewBindings.findChildViewById(rootView, R.id.cropImageView),
            ViewBindings.findChildViewById(rootView, R.id.btnCancelCrop),
            ViewBindings.findChildViewById(rootView, R.id.btnDoneCrop));
   }

   public static BackgroundBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static BackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
      // Passing false still lets the parent supply the root's layout params. Attaching afterwards
      // with addView keeps the inflated root, not the parent, as what bind receives.
      View root = inflater.inflate(R.layout.background, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
