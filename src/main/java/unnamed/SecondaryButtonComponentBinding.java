/*
 * Gives typed access to the one TextView of the secondary button layout, under its BoxComponent
 * root. inflate creates the layout and hands the root to bind. bind builds the instance only when
 * the text view is found; otherwise it throws with that id's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.BoxComponent;

/**
 * Holds the views of R.layout.component_secondary_button.
 */
public final class SecondaryButtonComponentBinding {
  private final BoxComponent rootView;

  public final TextView textView;

  private SecondaryButtonComponentBinding(BoxComponent rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  public BoxComponent getRoot() {
    return rootView;
  }

  /**
   * With no parent, the returned view stays detached until a caller adds it.
   */
  public static SecondaryButtonComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SecondaryButtonComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_secondary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SecondaryButtonComponentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewLookup.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded. The cast assumes the layout root is a
      // BoxComponent.
      return new SecondaryButtonComponentBinding((BoxComponent) rootView, textView);
    }
    // Only reached through the break, with id still holding R.id.text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
