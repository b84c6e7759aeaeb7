package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_status_label.
 */
public final class StatusLabelBinding {
  private final View rootView;

  public final TextView label;

  private StatusLabelBinding(View rootView, TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static StatusLabelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_status_label, parent);
    return bind(parent);
  }

  public static StatusLabelBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.label;
      TextView label = ViewLookup.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new StatusLabelBinding(rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
