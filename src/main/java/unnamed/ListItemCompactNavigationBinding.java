/*
 * Binds the compact navigation row layout. inflate builds the views and passes the root to bind,
 * which looks up the divider, the icon and the left and right titles by id in that order and
 * stores them in final fields. A missing view stops the lookup at once and is reported by its
 * resource name, so callers never get a holder with a view left unset.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent;

/**
 * Holds the views of R.layout.component_list_item_compact_navigation.
 */
public final class ListItemCompactNavigationBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it. A root of a different type fails
   * there with a ClassCastException.
   */
  private final LinearLayout rootView;

  public final HorizontalDividerComponent divider;

  public final ImageView icon;

  public final TextView leftTitle;

  public final TextView rightTitle;

  private ListItemCompactNavigationBinding(LinearLayout rootView, HorizontalDividerComponent divider, ImageView icon, TextView leftTitle, TextView rightTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.leftTitle = leftTitle;
    this.rightTitle = rightTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, no container supplies layout params,
   * and nothing is attached.
   */
  public static ListItemCompactNavigationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemCompactNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_list_item_compact_navigation, parent, false);
    if (attachToParent) {
      // Attaching is a separate step after inflation. parent must be non-null when attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemCompactNavigationBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.divider;
      HorizontalDividerComponent divider = ViewLookup.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewLookup.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewLookup.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new ListItemCompactNavigationBinding((LinearLayout) rootView, divider, icon, leftTitle, rightTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
