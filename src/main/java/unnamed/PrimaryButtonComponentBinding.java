/*
 * Holds typed references to a primary button layout's root frame, its box component and its text
 * view. inflate builds the view tree unattached, adds it to a parent when asked, and passes it to
 * bind. bind looks up each child by id and throws at once if one is absent, so a returned binding
 * always has both child views set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.BoxComponent;

/**
 * Holds the views of R.layout.component_primary_button.
 */
public final class PrimaryButtonComponentBinding {
  private final FrameLayout rootView;

  public final BoxComponent boxComponent;

  public final TextView textView;

  private PrimaryButtonComponentBinding(FrameLayout rootView, BoxComponent boxComponent, TextView textView) {
    this.rootView = rootView;
    this.boxComponent = boxComponent;
    this.textView = textView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout root is inflated without layout parameters from a parent.
   */
  public static PrimaryButtonComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PrimaryButtonComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_primary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrimaryButtonComponentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.box_component;
      BoxComponent boxComponent = ViewLookup.findChildViewById(rootView, id);
      if (boxComponent == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewLookup.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new PrimaryButtonComponentBinding((FrameLayout) rootView, boxComponent, textView);
    }
    // The stored id is turned into its full resource name, so the thrown message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
