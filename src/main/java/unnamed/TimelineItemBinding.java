/*
 * Inflates component_timeline_item into a parent and binds five views: title, right title, two
 * descriptions and the marker. No cast is made, so any non-null root works. Lookups go in a fixed
 * order and stop at the first missing id, which the NullPointerException names.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.timeline.TimelineMarkerComponent;

/**
 * Holds the views of R.layout.component_timeline_item.
 */
public final class TimelineItemBinding {
  /**
   * For inflate, this is the parent, not a view of the item's own.
   */
  private final View rootView;

  public final TextView description;

  public final TimelineMarkerComponent marker;

  public final TextView rightTitle;

  public final TextView secondaryDescription;

  public final TextView title;

  /**
   * Takes views that bind has already checked, so no field is ever null.
   */
  private TimelineItemBinding(View rootView, TextView description, TimelineMarkerComponent marker, TextView rightTitle, TextView secondaryDescription, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.marker = marker;
    this.rightTitle = rightTitle;
    this.secondaryDescription = secondaryDescription;
    this.title = title;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static TimelineItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A <merge> layout cannot be inflated without a parent to receive its views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and it must, because a <merge> root is inflated
    // only into an attached parent.
    inflater.inflate(R.layout.component_timeline_item, parent);
    // Lookups start from parent, which may also hold views it had before.
    return bind(parent);
  }

  public static TimelineItemBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      // The order is description, marker, right_title, secondary_description, title.
      id = R.id.description;
      TextView description = ViewLookup.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.marker;
      TimelineMarkerComponent marker = ViewLookup.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewLookup.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.secondary_description;
      TextView secondaryDescription = ViewLookup.findChildViewById(rootView, id);
      if (secondaryDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike the bindings with a typed root, rootView is kept as a plain View.
      return new TimelineItemBinding(rootView, description, marker, rightTitle, secondaryDescription, title);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
