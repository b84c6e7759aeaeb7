package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.progress.CircularProgressIndicatorComponent;

/**
 * Holds the views of R.layout.component_circular_progress_overlay.
 */
public final class CircularProgressOverlayComponentBinding {
  private final View rootView;

  public final CircularProgressIndicatorComponent progressIndicator;

  private CircularProgressOverlayComponentBinding(View rootView, CircularProgressIndicatorComponent progressIndicator) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static CircularProgressOverlayComponentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_circular_progress_overlay, parent);
    return bind(parent);
  }

  public static CircularProgressOverlayComponentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.progress_indicator;
      CircularProgressIndicatorComponent progressIndicator = ViewLookup.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new CircularProgressOverlayComponentBinding(rootView, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
