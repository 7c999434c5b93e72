/*
 * Holds typed references to a ConstraintLayout tree made of a toolbar, two image buttons, a text
 * button and a collapsible banner view from the ads module. The inflate overloads create the tree
 * detached and add it to the parent only on request. The root then goes to bind, which looks up
 * each view by id once, so later access to the fields costs nothing.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;

import app.R;

/**
 * Binds R.layout.led_edge_wallpaper: the LED-edge home with its toolbar (back, preview, pro), the
 * container of the tab fragment and the banner.
 */
public final class LedEdgeWallpaperBinding implements androidx.viewbinding.ViewBinding {
   private final ConstraintLayout rootView;

   public final Toolbar toolbar;

   public final AppCompatImageView btnBack;

   public final AppCompatImageView btnPreview;

   public final AppCompatTextView btnPro;

   /**
    * Typed as the ads module's collapsible banner, so the view under the banner id must be that
    * class or a subclass. Any other type fails with ClassCastException inside bind.
    */
   public final MyCollapsibleBannerView banner;

   private LedEdgeWallpaperBinding(ConstraintLayout rootView, Toolbar toolbar,
         AppCompatImageView btnBack, AppCompatImageView btnPreview, AppCompatTextView btnPro,
         MyCollapsibleBannerView banner) {
      this.rootView = rootView;
      this.toolbar = toolbar;
      this.btnBack = btnBack;
      this.btnPreview = btnPreview;
      this.btnPro = btnPro;
      this.banner = banner;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static LedEdgeWallpaperBinding bind(View rootView) {
      // Lookups are unchecked, so a field is null when the layout lacks its id. The root cast
      // fails for any root that is not a ConstraintLayout.
      return new LedEdgeWallpaperBinding((ConstraintLayout) rootView,
            ViewBindings.findChildViewById(rootView, R.id.toolbar),
            ViewBindings.findChildViewById(rootView, R.id.btnBack),
            ViewBindings.findChildViewById(rootView, R.id.btnPreview),
            ViewBindings.findChildViewById(rootView, R.id.btnPro),
            ViewBindings.findChildViewById(rootView, R.id.banner));
   }

   public static LedEdgeWallpaperBinding inflate(LayoutInflater inflater) {
      // A null parent means the root gets no parent layout params, and false keeps addView from
      // running.
      return inflate(inflater, null, false);
   }

   public static LedEdgeWallpaperBinding inflate(LayoutInflater inflater,
         ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.led_edge_wallpaper, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
