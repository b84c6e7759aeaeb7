/*
 * Binds the actionable standard list item layout into typed fields, including a nested
 * TopBadgeBinding for the included top badge. inflate creates the LinearLayout root and hands it
 * to bind. bind walks seven ids in a fixed order and throws at the first one that is absent,
 * naming it. A caller therefore gets either a fully populated binding or an exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.StatusLabelComponent;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent;

/**
 * Holds the views of R.layout.component_list_item_standard_actionable.
 */
public final class ComponentBinding {
  private final LinearLayout rootView;

  public final StatusLabelComponent bottomBadge;

  public final TextView description;

  public final HorizontalDividerComponent divider;

  public final ImageView icon;

  public final SecondaryButtonComponent link;

  public final TextView title;

  /**
   * The binding of the included badge layout, built from the view found under R.id.top_badge
   * rather than kept as a plain view reference.
   */
  public final TopBadgeBinding topBadge;

  private ComponentBinding(LinearLayout rootView, StatusLabelComponent bottomBadge, TextView description, HorizontalDividerComponent divider, ImageView icon, SecondaryButtonComponent link, TextView title, TopBadgeBinding topBadge) {
    this.rootView = rootView;
    this.bottomBadge = bottomBadge;
    this.description = description;
    this.divider = divider;
    this.icon = icon;
    this.link = link;
    this.title = title;
    this.topBadge = topBadge;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the root's layout parameters from the layout file are ignored until the
   * caller adds the view to a parent.
   */
  public static ComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent requires a non-null parent. Otherwise the parent is used only to give the root
   * its layout parameters.
   */
  public static ComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_list_item_standard_actionable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.bottom_badge;
      StatusLabelComponent bottomBadge = ViewLookup.findChildViewById(rootView, id);
      if (bottomBadge == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewLookup.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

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

      id = R.id.link;
      SecondaryButtonComponent link = ViewLookup.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_badge;
      // The include is looked up as a plain View because its children are then bound by
      // TopBadgeBinding.bind. A missing include is reported here under the top_badge id.
      View topBadgeRoot = ViewLookup.findChildViewById(rootView, id);
      if (topBadgeRoot == null) {
        break missingId;
      }
      TopBadgeBinding topBadge = TopBadgeBinding.bind(topBadgeRoot);

      // Casts the root to LinearLayout; a root of any other class throws ClassCastException.
      return new ComponentBinding((LinearLayout) rootView, bottomBadge, description, divider, icon, link, title, topBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
