/*
 * Keeps typed references to a ConstraintLayout tree: a tab strip, a list with its own container, a
 * second ConstraintLayout, a button and a progress bar. The inflate overloads create the tree
 * detached, add it to the parent only when asked, and hand the root to bind. bind resolves every
 * reference by id once, after which the holder does not change.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import app.R;

/**
 * Binds R.layout.fragment_background: the category tabs and grid of the magical video wallpapers,
 * with the loading bar and the no-internet panel with its retry button.
 */
public final class FragmentBackgroundBinding implements androidx.viewbinding.ViewBinding {
   private final ConstraintLayout rootView;

   public final TabLayout tabLayout;

   /**
    * Bound apart from the list it holds, so callers can change its visibility or constraints
    * without touching the list's own.
    */
   public final ConstraintLayout containerBackgroundList;

   public final RecyclerView recycleBackgroundList;

   public final ConstraintLayout clNoInternet;

   public final AppCompatButton btnRetry;

   public final ProgressBar progressBar;

   private FragmentBackgroundBinding(ConstraintLayout rootView, TabLayout tabLayout,
         ConstraintLayout containerBackgroundList, RecyclerView recycleBackgroundList,
         ConstraintLayout clNoInternet, AppCompatButton btnRetry, ProgressBar progressBar) {
      this.rootView = rootView;
      this.tabLayout = tabLayout;
      this.containerBackgroundList = containerBackgroundList;
      this.recycleBackgroundList = recycleBackgroundList;
      this.clNoInternet = clNoInternet;
      this.btnRetry = btnRetry;
      this.progressBar = progressBar;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static FragmentBackgroundBinding bind(View rootView) {
      // Every lookup returns null for an id the layout lacks, and bind stores it unchecked, so any
      // field may be null. A view of the wrong type under an id, or a root that is not a
      // ConstraintLayout, throws ClassCastException during bind.
      return new FragmentBackgroundBinding((ConstraintLayout) rootView,
            ViewBindings.findChildViewById(rootView, R.id.tabLayout),
            ViewBindings.findChildViewById(rootView, R.id.containerBackgroundList),
            ViewBindings.findChildViewById(rootView, R.id.recycleBackgroundList),
            ViewBindings.findChildViewById(rootView, R.id.clNoInternet),
            ViewBindings.findChildViewById(rootView, R.id.btnRetry),
            ViewBindings.findChildViewById(rootView, R.id.progressBar));
   }

   public static FragmentBackgroundBinding inflate(LayoutInflater inflater) {
      // A null parent makes inflate create the root with no layout params from a parent. Because
      // attachToParent is false, addView is never reached.
      return inflate(inflater, null, false);
   }

   public static FragmentBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_background, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
