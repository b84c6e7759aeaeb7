package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import com.solvezo.empark.R;

/**
 * Holds the remember cell of a parking setup screen: its switch.
 */
public final class RememberCellBinding {
  private final View rootView;

  public final CompoundButton rememberSwitch;

  private RememberCellBinding(View rootView, CompoundButton rememberSwitch) {
    this.rootView = rootView;
    this.rememberSwitch = rememberSwitch;
  }

  public View getRoot() {
    return rootView;
  }

  public static RememberCellBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.toggle;
      CompoundButton rememberSwitch = ViewLookup.findChildViewById(rootView, id);
      if (rememberSwitch == null) {
        break missingId;
      }

      return new RememberCellBinding(rootView, rememberSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
