package unnamed;

import android.view.View;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the fares warning banner of a parking setup screen: the text of its message.
 */
public final class FaresWarningBinding {
  private final View rootView;

  public final TextView text;

  private FaresWarningBinding(View rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  public View getRoot() {
    return rootView;
  }

  public static FaresWarningBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.text;
      TextView text = ViewLookup.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FaresWarningBinding(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
