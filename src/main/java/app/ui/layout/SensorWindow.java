/*
 * Holds typed references to a ConstraintLayout tree: two text tabs, two image buttons, a frame and
 * a ViewPager2. Inflating creates the tree detached and adds it to the parent only when asked.
 * bind then resolves each reference by id once, so callers work through the public fields instead
 * of searching the tree.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.R;

/**
 * Binds R.layout.wallpaper_tab: the two tabs of the LED-edge home (videos, edge wallpapers), the
 * edge-settings preview button in its frame, and the pager of the two pages.
 */
public final class SensorWindow implements androidx.viewbinding.ViewBinding {
   private final ConstraintLayout rootView;

   /**
    * Bound separately from the image buttons, so callers can change the frame's visibility or
    * layout apart from the button it surrounds.
    */
   public final FrameLayout frameButtonLedEdge;

   public final TextView firstTab;

   public final TextView secondTab;

   public final AppCompatImageView previewButton;

   public final AppCompatImageView btnEdgeSettings;

   public final ViewPager2 viewPager;

   private SensorWindow(ConstraintLayout rootView, FrameLayout frameButtonLedEdge,
         TextView firstTab, TextView secondTab, AppCompatImageView previewButton,
         AppCompatImageView btnEdgeSettings, ViewPager2 viewPager) {
      this.rootView = rootView;
      this.frameButtonLedEdge = frameButtonLedEdge;
      this.firstTab = firstTab;
      this.secondTab = secondTab;
      this.previewButton = previewButton;
      this.btnEdgeSettings = btnEdgeSettings;
      this.viewPager = viewPager;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static SensorWindow bind(View rootView) {
      // Each lookup yields null for an id the layout lacks, and bind keeps it without a check. A
      // root that is not a ConstraintLayout throws ClassCastException.
      return new SensorWindow((ConstraintLayout) rootView,
            ViewBindings.findChildViewById(rootView, R.id.frameButtonLedEdge),
            ViewBindings.findChildViewById(rootView, R.id.firstTab),
            ViewBindings.findChildViewById(rootView, R.id.secondTab),
            ViewBindings.findChildViewById(rootView, R.id.previewButton),
            ViewBindings.findChildViewById(rootView, R.id.btnEdgeSettings),
            ViewBindings.findChildViewById(rootView, R.id.viewPager));
   }

   public static SensorWindow inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static SensorWindow inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
      // Inflating with false still applies the parent's layout params to the root. The explicit
      // addView that follows attaches it only when requested, and bind receives the new root.
      View root = inflater.inflate(R.layout.wallpaper_tab, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
