/*
 * Binds the views of the lp_dialog_language_picker layout to typed fields. The root is a
 * FrameLayout holding six required children: a LinearLayout, a RecyclerView, three TextViews and a
 * RelativeLayout. inflate builds the tree and passes it to bind. The field names differ from the
 * snake_case resource IDs used to find the views, so bind is where each ID is mapped to its field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class LanguagePickerDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout exitView;

  private LanguagePickerDialogBinding(@NonNull FrameLayout root, @NonNull LinearLayout buttonLayout,
      @NonNull RecyclerView languageList, @NonNull TextView cancelText,
      @NonNull TextView confirmText, @NonNull TextView titleText,
      @NonNull RelativeLayout exitView) {
    this.root = root;
    this.buttonLayout = buttonLayout;
    this.languageList = languageList;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.titleText = titleText;
    this.exitView = exitView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LanguagePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguagePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.lp_dialog_language_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguagePickerDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // The mapping is ll_btn to buttonLayout, rc_language to languageList, txt_cancel to
    // cancelText, txt_confirm to confirmText, txt_title to titleText and view_exit to exitView. If
    // a layout ID is renamed, the R.id reference here must change too.
    missingId: {
      id = R.id.ll_btn;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.rc_language;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.txt_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_exit;
      RelativeLayout exitView = ViewBindings.findChildViewById(rootView, id);
      if (exitView == null) {
        break missingId;
      }

      // The cast requires the root element of the layout to be a FrameLayout; any other root type
      // throws ClassCastException.
      return new LanguagePickerDialogBinding((FrameLayout) rootView, buttonLayout, languageList,
          cancelText, confirmText, titleText, exitView);
    }
    // The message gives the resource ID, such as txt_title, not the field name titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
