/*
 * Binds the standard row layout, the widest of these holders. It has a ConstraintLayout root with
 * an icon, a badge container and image, a bottom status label, a divider, left and right titles
 * and subtitles, a text container and an included top badge. inflate builds the views and hands
 * the root to bind, which walks the ids in a fixed order. bind either returns a holder with every
 * reference or throws for the first missing one. The top badge is the only included layout here
 * and is bound through TopBadgeBinding after its root is found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.StatusLabelComponent;
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent;

/**
 * Holds the views of R.layout.component_list_item_row.
 */
public final class ListItemRowBinding {
  /**
   * Unlike the other row holders, the root is a ConstraintLayout. bind casts to that type, so a
   * layout with another root type fails there.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout badgeContainer;

  public final ImageView badgeImage;

  public final StatusLabelComponent bottomBadge;

  public final HorizontalDividerComponent divider;

  public final ImageView icon;

  public final TextView leftSubtitle;

  public final TextView leftTitle;

  public final TextView rightSubtitle;

  public final TextView rightTitle;

  public final LinearLayout textContainer;

  public final TopBadgeBinding topBadge;

  private ListItemRowBinding(ConstraintLayout rootView, FrameLayout badgeContainer, ImageView badgeImage, StatusLabelComponent bottomBadge, HorizontalDividerComponent divider, ImageView icon, TextView leftSubtitle, TextView leftTitle, TextView rightSubtitle, TextView rightTitle, LinearLayout textContainer, TopBadgeBinding topBadge) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.badgeImage = badgeImage;
    this.bottomBadge = bottomBadge;
    this.divider = divider;
    this.icon = icon;
    this.leftSubtitle = leftSubtitle;
    this.leftTitle = leftTitle;
    this.rightSubtitle = rightSubtitle;
    this.rightTitle = rightTitle;
    this.textContainer = textContainer;
    this.topBadge = topBadge;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): nothing is attached, and no container supplies layout
   * params.
   */
  public static ListItemRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so root is always the row itself and can go
    // straight to bind.
    View root = inflater.inflate(R.layout.component_list_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemRowBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      // Lookups run in the order the fields are declared. When several views are missing, the
      // first one in this list is reported.
      id = R.id.badge_container;
      FrameLayout badgeContainer = ViewLookup.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewLookup.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.bottom_badge;
      StatusLabelComponent bottomBadge = ViewLookup.findChildViewById(rootView, id);
      if (bottomBadge == null) {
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

      id = R.id.left_subtitle;
      TextView leftSubtitle = ViewLookup.findChildViewById(rootView, id);
      if (leftSubtitle == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewLookup.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.right_subtitle;
      TextView rightSubtitle = ViewLookup.findChildViewById(rootView, id);
      if (rightSubtitle == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewLookup.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewLookup.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The top badge is an included layout. Its root is found by id here, and its children are
      // bound only once that root exists.
      id = R.id.top_badge;
      View topBadgeRoot = ViewLookup.findChildViewById(rootView, id);
      if (topBadgeRoot == null) {
        break missingId;
      }
      TopBadgeBinding topBadge = TopBadgeBinding.bind(topBadgeRoot);

      // Every lookup above succeeded, and the holder is built from those views with the cast root.
      return new ListItemRowBinding((ConstraintLayout) rootView, badgeContainer, badgeImage, bottomBadge, divider, icon, leftSubtitle, leftTitle, rightSubtitle, rightTitle, textContainer, topBadge);
    }
    // id names the view whose lookup failed, and getResourceName gives its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
