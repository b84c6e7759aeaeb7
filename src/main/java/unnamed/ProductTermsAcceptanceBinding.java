/*
 * Binds activity_product_terms_acceptance: a title, four description texts, the terms and privacy
 * links and the accept button, under a LinearLayout root. Both inflate overloads end in bind,
 * which looks up every view and throws when one is absent, so a returned binding holds no null
 * view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.R;

/**
 * Typed view references for activity_product_terms_acceptance. Every view is required.
 */
public final class ProductTermsAcceptanceBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the LinearLayout that the layout root
   * must be.
   */
  private final LinearLayout rootView;

  public final TextView title;

  public final TextView firstDescription;

  public final TextView secondDescription;

  public final TextView thirdDescription;

  public final TextView fourthDescription;

  public final TextView termsLink;

  public final TextView privacyLink;

  public final PrimaryButtonComponent acceptButton;

  private ProductTermsAcceptanceBinding(LinearLayout rootView, TextView title, TextView firstDescription, TextView secondDescription, TextView thirdDescription, TextView fourthDescription, TextView termsLink, TextView privacyLink, PrimaryButtonComponent acceptButton) {
    this.rootView = rootView;
    this.title = title;
    this.firstDescription = firstDescription;
    this.secondDescription = secondDescription;
    this.thirdDescription = thirdDescription;
    this.fourthDescription = fourthDescription;
    this.termsLink = termsLink;
    this.privacyLink = privacyLink;
    this.acceptButton = acceptButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProductTermsAcceptanceBinding inflate(LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  public static ProductTermsAcceptanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent even when not attaching lets the inflater build layout params for the root
    // from its layout_ attributes; attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.activity_product_terms_acceptance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductTermsAcceptanceBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw, with id still holding
    // the id of the view that was missing; views are checked in order from title to accept_button,
    // so with two absent the earlier one is reported.
    missingId: {
      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.first_description;
      TextView firstDescription = ViewLookup.findChildViewById(rootView, id);
      if (firstDescription == null) {
        break missingId;
      }

      id = R.id.second_description;
      TextView secondDescription = ViewLookup.findChildViewById(rootView, id);
      if (secondDescription == null) {
        break missingId;
      }

      id = R.id.third_description;
      TextView thirdDescription = ViewLookup.findChildViewById(rootView, id);
      if (thirdDescription == null) {
        break missingId;
      }

      id = R.id.fourth_description;
      TextView fourthDescription = ViewLookup.findChildViewById(rootView, id);
      if (fourthDescription == null) {
        break missingId;
      }

      id = R.id.terms_link;
      TextView termsLink = ViewLookup.findChildViewById(rootView, id);
      if (termsLink == null) {
        break missingId;
      }

      id = R.id.privacy_link;
      TextView privacyLink = ViewLookup.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.accept_button;
      PrimaryButtonComponent acceptButton = ViewLookup.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ProductTermsAcceptanceBinding((LinearLayout) rootView, title, firstDescription, secondDescription, thirdDescription, fourthDescription, termsLink, privacyLink, acceptButton);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
