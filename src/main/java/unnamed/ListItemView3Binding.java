/*
 * Binds the selection row layout: a radio-button check indicator, an icon, a title, a description,
 * a bottom status label and an included top badge. inflate creates the views and passes the root
 * to bind. bind finds each view by id in turn and wraps them in final fields, or throws naming the
 * first id not found. Nothing is looked up again after bind returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.StatusLabelComponent;

/**
 * Holds the views of R.layout.component_list_item_selection.
 */
public final class ListItemView3Binding {
  /**
   * bind casts the root to LinearLayout, so the selection layout must have one at its root.
   */
  private final LinearLayout rootView;

  public final StatusLabelComponent bottomBadge;

  /**
   * A RadioButton, so the row shows a single-choice indicator. The binding itself never sets its
   * checked state.
   */
  public final RadioButton checkIndicator;

  public final TextView description;

  public final ImageView icon;

  public final TextView title;

  public final TopBadgeBinding topBadge;

  private ListItemView3Binding(LinearLayout rootView, StatusLabelComponent bottomBadge, RadioButton checkIndicator, TextView description, ImageView icon, TextView title, TopBadgeBinding topBadge) {
    this.rootView = rootView;
    this.bottomBadge = bottomBadge;
    this.checkIndicator = checkIndicator;
    this.description = description;
    this.icon = icon;
    this.title = title;
    this.topBadge = topBadge;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the caller adds getRoot() to a container itself.
   */
  public static ListItemView3Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemView3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the row root. Attaching, if
    // asked for, happens just after.
    View root = inflater.inflate(R.layout.component_list_item_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemView3Binding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.bottom_badge;
      StatusLabelComponent bottomBadge = ViewLookup.findChildViewById(rootView, id);
      if (bottomBadge == null) {
        break missingId;
      }

      id = R.id.check_indicator;
      RadioButton checkIndicator = ViewLookup.findChildViewById(rootView, id);
      if (checkIndicator == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewLookup.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only the included badge's root is found here, and TopBadgeBinding.bind binds the rest of
      // it.
      id = R.id.top_badge;
      View topBadgeRoot = ViewLookup.findChildViewById(rootView, id);
      if (topBadgeRoot == null) {
        break missingId;
      }
      TopBadgeBinding topBadge = TopBadgeBinding.bind(topBadgeRoot);

      return new ListItemView3Binding((LinearLayout) rootView, bottomBadge, checkIndicator, description, icon, title, topBadge);
    }
    // Reached only by a break, with id holding the failed lookup, for example R.id.description
    // when the description is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
