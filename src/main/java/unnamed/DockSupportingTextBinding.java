/*
 * Wraps the dock supporting text layout: inflate inflates it and hands the root to bind, which
 * finds the countdown and label texts by id and throws NullPointerException naming the first one
 * missing. When both are found, the root is cast to LinearLayout, so bind throws
 * ClassCastException for a root of another type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_dock_supporting_text.
 */
public final class DockSupportingTextBinding {
  private final LinearLayout rootView;

  public final TextView countdownText;

  public final TextView labelText;

  private DockSupportingTextBinding(LinearLayout rootView, TextView countdownText, TextView labelText) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.labelText = labelText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no parent to build layout params from, so the layout_
   * attributes of the XML root are dropped.
   */
  public static DockSupportingTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DockSupportingTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_dock_supporting_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DockSupportingTextBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.countdown_text;
      TextView countdownText = ViewLookup.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewLookup.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new DockSupportingTextBinding((LinearLayout) rootView, countdownText, labelText);
    }
    // Turns the missing id into its full resource name, such as package:id/label_text, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
