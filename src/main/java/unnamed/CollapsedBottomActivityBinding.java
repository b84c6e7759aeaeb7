/*
 * Gives typed access to the timeline item and expand button of the
 * component_collapsed_bottom_activity layout, whose root merges into a parent. inflate puts the
 * views into the parent and binds on it, so the parent is the root the binding returns. bind looks
 * for the timeline item before the expand button and stops at the first that is absent, throwing a
 * NullPointerException with that view's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.timeline.TimelineItemComponent;

/**
 * Holds the views of R.layout.component_collapsed_bottom_activity.
 */
public final class CollapsedBottomActivityBinding {
  private final View rootView;

  public final TimelineItemComponent timelineItem;

  public final Button expandButton;

  private CollapsedBottomActivityBinding(View rootView, TimelineItemComponent timelineItem, Button expandButton) {
    this.rootView = rootView;
    this.timelineItem = timelineItem;
    this.expandButton = expandButton;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static CollapsedBottomActivityBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the merged views to parent, which a merge root requires.
    inflater.inflate(R.layout.component_collapsed_bottom_activity, parent);
    return bind(parent);
  }

  public static CollapsedBottomActivityBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so the thrown message names the view that was not found.
    // With both views absent, it names timeline_item.
    missingId: {
      id = R.id.timeline_item;
      TimelineItemComponent timelineItem = ViewLookup.findChildViewById(rootView, id);
      if (timelineItem == null) {
        break missingId;
      }

      id = R.id.expand_button;
      Button expandButton = ViewLookup.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      return new CollapsedBottomActivityBinding(rootView, timelineItem, expandButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
