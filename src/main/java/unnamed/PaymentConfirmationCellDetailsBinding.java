/*
 * Binds the title, subtitle and description texts of a payment method cell's details view. bind
 * checks them in that order and throws a NullPointerException naming the first id that has no
 * view. The parent cell binding calls it on its details child.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the texts of the payment method cell of the payment confirmation screen.
 */
public final class PaymentConfirmationCellDetailsBinding {
  private final View rootView;

  public final TextView title;

  public final TextView subtitle;

  public final TextView description;

  private PaymentConfirmationCellDetailsBinding(View rootView, TextView title, TextView subtitle, TextView description) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
  }

  /**
   * Returns the view that bind received, not a new one.
   */
  public View getRoot() {
    return rootView;
  }

  public static PaymentConfirmationCellDetailsBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewLookup.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewLookup.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new PaymentConfirmationCellDetailsBinding(rootView, title, subtitle, description);
    }
    // Reached only through a break, so id holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
