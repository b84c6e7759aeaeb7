package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.R;

/**
 * Holds the charges of the payment confirmation screen: their list and the total.
 */
public final class PaymentConfirmationChargesBinding {
  private final View rootView;

  public final RecyclerView recyclerView;

  public final TextView totalValue;

  private PaymentConfirmationChargesBinding(View rootView, RecyclerView recyclerView, TextView totalValue) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.totalValue = totalValue;
  }

  public View getRoot() {
    return rootView;
  }

  public static PaymentConfirmationChargesBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewLookup.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewLookup.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      return new PaymentConfirmationChargesBinding(rootView, recyclerView, totalValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
