/*
 * Gives typed access to the component_circular_progress layout's progress indicator, subtitle and
 * title. Both inflate overloads create the layout unattached and pass the root to bind. bind finds
 * the three views in order (progress indicator, subtitle, title). It either returns a binding
 * holding all three or throws, naming the first one that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.progress.CircularProgressIndicatorComponent;

/**
 * Holds the views of R.layout.component_circular_progress.
 */
public final class CircularProgressComponentBinding {
  private final LinearLayout rootView;

  public final CircularProgressIndicatorComponent progressIndicator;

  public final TextView subtitle;

  public final TextView title;

  private CircularProgressComponentBinding(LinearLayout rootView, CircularProgressIndicatorComponent progressIndicator, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.subtitle = subtitle;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the layout with no parent and leaves it unattached, so the caller must add the root to
   * a hierarchy itself.
   */
  public static CircularProgressComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CircularProgressComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_circular_progress, parent, false);
    // Attaching is a separate step, so with attachToParent true the parent has to be a real
    // ViewGroup or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CircularProgressComponentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.progress_indicator;
      CircularProgressIndicatorComponent progressIndicator = ViewLookup.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewLookup.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root makes bind fail with a
      // ClassCastException instead of the missing-view error.
      return new CircularProgressComponentBinding((LinearLayout) rootView, progressIndicator, subtitle, title);
    }
    // getResourceName turns the stored id back into its package-qualified resource name for the
    // message. For example, if only the subtitle is absent, the message names the subtitle id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
