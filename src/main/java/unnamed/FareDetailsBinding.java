package unnamed;

import android.view.View;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the fare details of a parking setup screen: the total, the end date with its label, and the group that holds them.
 */
public final class FareDetailsBinding {
  private final View rootView;

  public final TextView totalValue;

  public final TextView endingLabel;

  public final TextView endingValue;

  public final View detailsGroup;

  private FareDetailsBinding(View rootView, TextView totalValue, TextView endingLabel, TextView endingValue, View detailsGroup) {
    this.rootView = rootView;
    this.totalValue = totalValue;
    this.endingLabel = endingLabel;
    this.endingValue = endingValue;
    this.detailsGroup = detailsGroup;
  }

  public View getRoot() {
    return rootView;
  }

  public static FareDetailsBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.total_value;
      TextView totalValue = ViewLookup.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.ending_label;
      TextView endingLabel = ViewLookup.findChildViewById(rootView, id);
      if (endingLabel == null) {
        break missingId;
      }

      id = R.id.ending_value;
      TextView endingValue = ViewLookup.findChildViewById(rootView, id);
      if (endingValue == null) {
        break missingId;
      }

      id = R.id.details_group;
      View detailsGroup = ViewLookup.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      return new FareDetailsBinding(rootView, totalValue, endingLabel, endingValue, detailsGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
