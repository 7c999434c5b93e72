/*
 * Gives typed access to the views of the dialog_install_picker layout: an EditText, two
 * ImageViews, a FrameLayout, a RecyclerView and two TextViews under a LinearLayout root. inflate
 * loads and optionally attaches the layout, then bind resolves the seven children by id and either
 * returns the holder or throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogInstallPickerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(); bind fills it with the same view it was given, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final FrameLayout layoutEntries;

  @NonNull
  public final RecyclerView recyclerEntries;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final TextView tvTitle;

  private DialogInstallPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull EditText edtSearch, @NonNull ImageView imgCancel,
      @NonNull FrameLayout layoutEntries, @NonNull RecyclerView recyclerEntries,
      @NonNull TextView tvNoResult, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.edtSearch = edtSearch;
    this.imgCancel = imgCancel;
    this.layoutEntries = layoutEntries;
    this.recyclerEntries = recyclerEntries;
    this.tvNoResult = tvNoResult;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstallPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is built without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own top view rather than the parent, which is what
    // bind needs; the attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_install_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallPickerBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to the failed
    // lookup.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.layoutEntries;
      FrameLayout layoutEntries = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEntries == null) {
        break missingId;
      }

      id = R.id.recyclerEntries;
      RecyclerView recyclerEntries = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerEntries == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      TextView tvNoResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException here if the top view is not a LinearLayout, even though all
      // children have already been found by then.
      return new DialogInstallPickerBinding((LinearLayout) rootView, btnClose, edtSearch,
          imgCancel, layoutEntries, recyclerEntries, tvNoResult, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with tvNoResult missing, id is R.id.tvNoResult and the exception text is the fixed
    // prefix followed by its package:id/tvNoResult name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
