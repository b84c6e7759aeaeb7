/*
 * Inflates or wraps the map state feedback layout and exposes its loading overlay and two buttons
 * as fields. Both inflate overloads hand the view to bind, which looks the three views up in a
 * fixed order and either builds the binding or throws NullPointerException naming the first absent
 * id. The root must be a FrameLayout, since bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.progress.CircularProgressOverlayComponent;

/**
 * Holds the views of R.layout.component_map_state_feedback.
 */
public final class MapStateFeedbackBinding {
  private final FrameLayout rootView;

  public final CircularProgressOverlayComponent loading;

  public final Button retryButton;

  public final Button searchHereButton;

  /**
   * Private, so instances come only from bind after every lookup succeeded, which keeps all three
   * view fields non-null.
   */
  private MapStateFeedbackBinding(FrameLayout rootView, CircularProgressOverlayComponent loading, Button retryButton, Button searchHereButton) {
    this.rootView = rootView;
    this.loading = loading;
    this.retryButton = retryButton;
    this.searchHereButton = searchHereButton;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attachToParent false, so the view stays detached and addView is
   * never reached.
   */
  public static MapStateFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MapStateFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_map_state_feedback, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapStateFeedbackBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.loading;
      CircularProgressOverlayComponent loading = ViewLookup.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewLookup.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.search_here_button;
      Button searchHereButton = ViewLookup.findChildViewById(rootView, id);
      if (searchHereButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new MapStateFeedbackBinding((FrameLayout) rootView, loading, retryButton, searchHereButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
