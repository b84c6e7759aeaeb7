/*
 * Binds the views of one list item layout. inflate creates the layout root and hands it to bind,
 * which finds the badge, divider, icon, link and title by id and stores them in final fields. The
 * badge is an included layout, so its root view is found first and then bound through
 * TopBadgeBinding. bind throws at the first required view it can't find, so no holder is built
 * while a looked-up view is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent;

/**
 * Holds the views of R.layout.component_list_item_view.
 */
public final class ListItemBinding {
  /**
   * Kept private and reached through getRoot. bind casts the root to LinearLayout, so the layout's
   * root must be one.
   */
  private final LinearLayout rootView;

  public final TopBadgeBinding badge;

  public final HorizontalDividerComponent divider;

  public final ImageView icon;

  public final SecondaryButtonComponent link;

  public final TextView title;

  private ListItemBinding(LinearLayout rootView, TopBadgeBinding badge, HorizontalDividerComponent divider, ImageView icon, SecondaryButtonComponent link, TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.divider = divider;
    this.icon = icon;
    this.link = link;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, no container supplies the root's layout params, and nothing is attached.
   */
  public static ListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when attachToParent is true, so root is the layout root
    // itself rather than parent. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.component_list_item_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.badge;
      // Only the root of the included badge layout is looked up here. Its children are bound by
      // TopBadgeBinding.bind after the null check.
      View badgeRoot = ViewLookup.findChildViewById(rootView, id);
      if (badgeRoot == null) {
        break missingId;
      }
      TopBadgeBinding badge = TopBadgeBinding.bind(badgeRoot);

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

      return new ListItemBinding((LinearLayout) rootView, badge, divider, icon, link, title);
    }
    // id still holds the last id tried, for example R.id.icon when icon was the first miss. The
    // message names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
