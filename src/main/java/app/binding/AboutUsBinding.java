/*
 * Maps the views of the about-us layout to typed fields, so callers reach them without repeated
 * lookups. Both inflate methods end in bind, and bind can also be called on a root inflated
 * elsewhere. bind finds each required child by id in a fixed order and builds the binding only
 * when all of them are present. The first absent child stops the lookups with a
 * NullPointerException that names its id. The root ConstraintLayout is private and returned by
 * getRoot, and the public layout field refers to that same object.
 */
package app.binding;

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
   * Root of the inflated hierarchy; getRoot returns it, and the public layout field holds the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView companyIcon;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final ImageView emailIcon;

  /**
   * Not a child lookup: bind casts the root into this field, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView companyValue;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView contactValue;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailValue;

  /**
   * Private, so instances come only from bind, which passes each argument only after it has been
   * found.
   */
  private AboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView companyIcon, @NonNull ImageView contactIcon, @NonNull ImageView emailIcon,
      @NonNull ConstraintLayout layout, @NonNull Toolbar toolbar, @NonNull TextView author,
      @NonNull TextView company, @NonNull TextView companyValue, @NonNull TextView contact,
      @NonNull TextView contactValue, @NonNull TextView email, @NonNull TextView emailValue) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.companyIcon = companyIcon;
    this.contactIcon = contactIcon;
    this.emailIcon = emailIcon;
    this.layout = layout;
    this.toolbar = toolbar;
    this.author = author;
    this.company = company;
    this.companyValue = companyValue;
    this.contact = contact;
    this.contactValue = contactValue;
    this.email = email;
    this.emailValue = emailValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false here even when attaching, so the parent only supplies layout params and the
    // view is added explicitly below. Calling with attachToParent true needs a non-null parent,
    // because addView is invoked on it directly.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block to the shared error path after it;
    // reaching the return inside means every required view was found.
    missingId: {
      // The card field is filled from the id cardView2.
      id = R.id.cardView2;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iconCompany;
      ImageView companyIcon = ViewBindings.findChildViewById(rootView, id);
      if (companyIcon == null) {
        break missingId;
      }

      id = R.id.iconContact;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.iconEmail;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.tvCompanyValue;
      TextView companyValue = ViewBindings.findChildViewById(rootView, id);
      if (companyValue == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.tvContactValue;
      TextView contactValue = ViewBindings.findChildViewById(rootView, id);
      if (contactValue == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.tvEmailValue;
      TextView emailValue = ViewBindings.findChildViewById(rootView, id);
      if (emailValue == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as the public layout field.
      return new AboutUsBinding((ConstraintLayout) rootView, cardView, companyIcon, contactIcon,
          emailIcon, layout, toolbar, author, company, companyValue, contact, contactValue, email,
          emailValue);
    }
    // Reached only through a break, so id still holds the first absent view's identifier because
    // the lookups stop there. For example, if the card and all three icons are found but the
    // toolbar is not, id is R.id.toolbar and the message names that resource in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
