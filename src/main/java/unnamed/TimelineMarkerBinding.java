/*
 * Inflates component_timeline_marker into a parent and binds the marker image between its upper
 * and lower chain lines. Lookups go in a fixed order, and the first missing id ends in a
 * NullPointerException that names it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_timeline_marker.
 */
public final class TimelineMarkerBinding {
  /**
   * After inflate this is the parent the <merge> views were added to.
   */
  private final View rootView;

  public final View lowerChainLine;

  public final ImageView marker;

  public final View upperChainLine;

  private TimelineMarkerBinding(View rootView, View lowerChainLine, ImageView marker, View upperChainLine) {
    this.rootView = rootView;
    this.lowerChainLine = lowerChainLine;
    this.marker = marker;
    this.upperChainLine = upperChainLine;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static TimelineMarkerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A parent is required because the <merge> views need a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent directly; no separate layout root exists.
    inflater.inflate(R.layout.component_timeline_marker, parent);
    // Binding on parent means getRoot returns the container.
    return bind(parent);
  }

  public static TimelineMarkerBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      // The order is lower_chain_line, marker, upper_chain_line.
      id = R.id.lower_chain_line;
      View lowerChainLine = ViewLookup.findChildViewById(rootView, id);
      if (lowerChainLine == null) {
        break missingId;
      }

      id = R.id.marker;
      ImageView marker = ViewLookup.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.upper_chain_line;
      View upperChainLine = ViewLookup.findChildViewById(rootView, id);
      if (upperChainLine == null) {
        break missingId;
      }

      // Only reached once all three lookups have found a view.
      return new TimelineMarkerBinding(rootView, lowerChainLine, marker, upperChainLine);
    }
    // The missing view's resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
