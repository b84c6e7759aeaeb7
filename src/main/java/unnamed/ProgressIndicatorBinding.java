package unnamed;

import android.view.View;
import com.solvezo.empark.R;

/**
 * Holds a setup screen's progress block: its indicator.
 */
public final class ProgressIndicatorBinding {
  private final View rootView;

  public final View indicator;

  private ProgressIndicatorBinding(View rootView, View indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  public View getRoot() {
    return rootView;
  }

  public static ProgressIndicatorBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.indicator;
      View indicator = ViewLookup.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new ProgressIndicatorBinding(rootView, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
