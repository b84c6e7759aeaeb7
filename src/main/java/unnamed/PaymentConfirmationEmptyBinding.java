/*
 * Binds the image, message and action button of the no-payment-method layout on the payment
 * confirmation screen. bind looks them up in that order. The first one missing throws a
 * NullPointerException with its resource name, and no binding is returned.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the no-payment-method layout of the payment confirmation screen: image, message and action button.
 */
public final class PaymentConfirmationEmptyBinding {
  private final View rootView;

  public final ImageView image;

  public final TextView message;

  public final Button actionButton;

  private PaymentConfirmationEmptyBinding(View rootView, ImageView image, TextView message, Button actionButton) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
    this.actionButton = actionButton;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * PaymentConfirmationBinding calls this on its no_payment_method_layout child, so a failure here
   * stops binding of the whole screen.
   */
  public static PaymentConfirmationEmptyBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.image;
      ImageView image = ViewLookup.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewLookup.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewLookup.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Reached only when all three views were found, so no field of the result is null.
      return new PaymentConfirmationEmptyBinding(rootView, image, message, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
