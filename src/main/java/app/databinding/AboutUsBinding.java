/*
 * Holds typed references to the views of the activity_about_us layout, so callers can reach its
 * cards, icons, toolbar and text fields without doing their own lookups. Both inflate methods end
 * in bind, and a view that is already inflated can also be passed straight to bind. bind finds
 * each required child by id and throws a NullPointerException naming the first id it cannot find.
 * When every child is found, it hands all of them to the private constructor. After that the
 * object only stores these references and returns the root from getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class AboutUsBinding implements ViewBinding {
  /**
   * Top-level view of the layout, reachable only through getRoot; the public layout field holds
   * the same object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ImageView iconCompany;

  @NonNull
  public final ImageView iconContact;

  @NonNull
  public final ImageView iconEmail;

  @NonNull
  public final ImageView iconInfo;

  /**
   * Same object as root: bind casts the root view itself instead of searching for a child, so no
   * id lookup backs this field.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvCompanyValue;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvContactValue;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailValue;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionValue;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private AboutUsBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView1,
      @NonNull CardView cardView2, @NonNull CardView cardView3, @NonNull ImageView iconCompany,
      @NonNull ImageView iconContact, @NonNull ImageView iconEmail, @NonNull ImageView iconInfo,
      @NonNull ConstraintLayout layout, @NonNull Toolbar toolbar, @NonNull TextView tvAppName,
      @NonNull TextView tvAuthor, @NonNull TextView tvCompany, @NonNull TextView tvCompanyValue,
      @NonNull TextView tvContact, @NonNull TextView tvContactValue, @NonNull TextView tvEmail,
      @NonNull TextView tvEmailValue, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionValue) {
    this.root = root;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.iconCompany = iconCompany;
    this.iconContact = iconContact;
    this.iconEmail = iconEmail;
    this.iconInfo = iconInfo;
    this.layout = layout;
    this.toolbar = toolbar;
    this.tvAppName = tvAppName;
    this.tvAuthor = tvAuthor;
    this.tvCompany = tvCompany;
    this.tvCompanyValue = tvCompanyValue;
    this.tvContact = tvContact;
    this.tvContactValue = tvContactValue;
    this.tvEmail = tvEmail;
    this.tvEmailValue = tvEmailValue;
    this.tvVersion = tvVersion;
    this.tvVersionValue = tvVersionValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's own root rather than
    // parent; parent only shapes layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break out of the block, it still holds the id of
    // the view that was not found.
    int id;
    // Lookups run in a fixed order and the first null result leaves the block. For example, if
    // cardView1 and cardView2 are found but cardView3 is not, id equals R.id.cardView3 at the
    // throw, and the later views are never searched.
    missingId: {
      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.iconCompany;
      ImageView iconCompany = ViewBindings.findChildViewById(rootView, id);
      if (iconCompany == null) {
        break missingId;
      }

      id = R.id.iconContact;
      ImageView iconContact = ViewBindings.findChildViewById(rootView, id);
      if (iconContact == null) {
        break missingId;
      }

      id = R.id.iconEmail;
      ImageView iconEmail = ViewBindings.findChildViewById(rootView, id);
      if (iconEmail == null) {
        break missingId;
      }

      id = R.id.iconInfo;
      ImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      // The root view doubles as layout; this cast throws ClassCastException if the inflated root
      // is not a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvCompanyValue;
      TextView tvCompanyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyValue == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvContactValue;
      TextView tvContactValue = ViewBindings.findChildViewById(rootView, id);
      if (tvContactValue == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailValue;
      TextView tvEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailValue == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tvVersionValue;
      TextView tvVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionValue == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument is non-null as the constructor
      // annotations require.
      return new AboutUsBinding((ConstraintLayout) rootView, cardView1, cardView2, cardView3,
          iconCompany, iconContact, iconEmail, iconInfo, layout, toolbar, tvAppName, tvAuthor,
          tvCompany, tvCompanyValue, tvContact, tvContactValue, tvEmail, tvEmailValue, tvVersion,
          tvVersionValue);
    }
    // Turns the numeric id into its full package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
