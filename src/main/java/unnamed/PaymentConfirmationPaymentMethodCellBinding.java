/*
 * Binds the payment method cell of the payment confirmation screen: icon, a nested details
 * binding, link text and action indicator. bind checks these ids in order and builds the details
 * binding from its child view. The first view missing anywhere in the cell, including inside the
 * details, stops binding with a NullPointerException that names it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the payment method cell of the payment confirmation screen: icon, texts, link and action indicator.
 */
public final class PaymentConfirmationPaymentMethodCellBinding {
  private final View rootView;

  public final ImageView icon;

  public final PaymentConfirmationCellDetailsBinding details;

  public final TextView link;

  public final View actionIndicator;

  private PaymentConfirmationPaymentMethodCellBinding(View rootView, ImageView icon, PaymentConfirmationCellDetailsBinding details, TextView link, View actionIndicator) {
    this.rootView = rootView;
    this.icon = icon;
    this.details = details;
    this.link = link;
    this.actionIndicator = actionIndicator;
  }

  public View getRoot() {
    return rootView;
  }

  public static PaymentConfirmationPaymentMethodCellBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.details;
      View detailsRoot = ViewLookup.findChildViewById(rootView, id);
      if (detailsRoot == null) {
        break missingId;
      }
      // Fails inside the details binding if its title, subtitle or description is missing, before
      // link and action_indicator are checked.
      PaymentConfirmationCellDetailsBinding details = PaymentConfirmationCellDetailsBinding.bind(detailsRoot);

      id = R.id.link;
      TextView link = ViewLookup.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.action_indicator;
      // Only presence is checked; the indicator is kept as a plain View.
      View actionIndicator = ViewLookup.findChildViewById(rootView, id);
      if (actionIndicator == null) {
        break missingId;
      }

      return new PaymentConfirmationPaymentMethodCellBinding(rootView, icon, details, link, actionIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
