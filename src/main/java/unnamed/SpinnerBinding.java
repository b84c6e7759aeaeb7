package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_spinner.
 */
public final class SpinnerBinding {
  private final View rootView;

  public final RelativeLayout container;

  private SpinnerBinding(View rootView, RelativeLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static SpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_spinner, parent);
    return bind(parent);
  }

  public static SpinnerBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewLookup.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new SpinnerBinding(rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
