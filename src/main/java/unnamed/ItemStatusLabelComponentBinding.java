/*
 * Typed access to the component_item_status_label views: either inflate builds the tree and hands
 * its root to bind, which looks up the single status_label through ViewLookup.findChildViewById.
 * The binding exists only when that label is found, and the root must be a FrameLayout or the cast
 * throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_item_status_label.
 */
public final class ItemStatusLabelComponentBinding {
  private final FrameLayout rootView;

  public final TextView statusLabel;

  private ItemStatusLabelComponentBinding(FrameLayout rootView, TextView statusLabel) {
    this.rootView = rootView;
    this.statusLabel = statusLabel;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  public static ItemStatusLabelComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStatusLabelComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_item_status_label, parent, false);
    // Attaching calls addView on parent, so a null parent with attachToParent true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStatusLabelComponentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.status_label;
      TextView statusLabel = ViewLookup.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      return new ItemStatusLabelComponentBinding((FrameLayout) rootView, statusLabel);
    }
    // With only one lookup, a failure here always names status_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
