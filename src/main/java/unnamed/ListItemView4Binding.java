/*
 * Binds the checkable row layout: a checkbox, an inner container, a divider, an icon, left and
 * right titles and descriptions, a bottom status label and an included top badge. inflate makes
 * the views and passes their root to bind. bind looks up ten ids in declaration order and either
 * returns a holder with all of them or throws for the first one it can't find. The holder only
 * keeps references and sets no text or state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.StatusLabelComponent;
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent;

/**
 * Holds the views of R.layout.component_list_item_checkable.
 */
public final class ListItemView4Binding {
  /**
   * A LinearLayout root, separate from the inner container field. bind casts the layout root to
   * this type.
   */
  private final LinearLayout rootView;

  public final StatusLabelComponent bottomBadge;

  /**
   * A CheckBox, rather than the RadioButton that the selection row uses.
   */
  public final CheckBox checkbox;

  public final LinearLayout container;

  public final HorizontalDividerComponent divider;

  public final ImageView icon;

  public final TextView leftDescription;

  public final TextView leftTitle;

  public final TextView rightDescription;

  public final TextView rightTitle;

  public final TopBadgeBinding topBadge;

  private ListItemView4Binding(LinearLayout rootView, StatusLabelComponent bottomBadge, CheckBox checkbox, LinearLayout container, HorizontalDividerComponent divider, ImageView icon, TextView leftDescription, TextView leftTitle, TextView rightDescription, TextView rightTitle, TopBadgeBinding topBadge) {
    this.rootView = rootView;
    this.bottomBadge = bottomBadge;
    this.checkbox = checkbox;
    this.container = container;
    this.divider = divider;
    this.icon = icon;
    this.leftDescription = leftDescription;
    this.leftTitle = leftTitle;
    this.rightDescription = rightDescription;
    this.rightTitle = rightTitle;
    this.topBadge = topBadge;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the caller places getRoot() itself.
   */
  public static ListItemView4Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemView4Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the row root that bind expects.
    View root = inflater.inflate(R.layout.component_list_item_checkable, parent, false);
    if (attachToParent) {
      // parent must be non-null here. Adding happens before binding, and binding does not depend
      // on attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemView4Binding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      // When several views are absent, the one that comes first in this order, starting with
      // bottom_badge, is reported.
      id = R.id.bottom_badge;
      StatusLabelComponent bottomBadge = ViewLookup.findChildViewById(rootView, id);
      if (bottomBadge == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewLookup.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewLookup.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.left_description;
      TextView leftDescription = ViewLookup.findChildViewById(rootView, id);
      if (leftDescription == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewLookup.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.right_description;
      TextView rightDescription = ViewLookup.findChildViewById(rootView, id);
      if (rightDescription == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewLookup.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      // The top badge is looked up last and is bound through TopBadgeBinding only after its root
      // is found.
      id = R.id.top_badge;
      View topBadgeRoot = ViewLookup.findChildViewById(rootView, id);
      if (topBadgeRoot == null) {
        break missingId;
      }
      TopBadgeBinding topBadge = TopBadgeBinding.bind(topBadgeRoot);

      return new ListItemView4Binding((LinearLayout) rootView, bottomBadge, checkbox, container, divider, icon, leftDescription, leftTitle, rightDescription, rightTitle, topBadge);
    }
    // id still holds the failing id, and getResourceName turns it into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
