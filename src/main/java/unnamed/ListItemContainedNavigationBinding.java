/*
 * Binds the contained navigation row layout, which has only an icon and a title. inflate creates
 * the views, and bind finds both by id and returns a holder, or throws for the first one missing.
 * Unlike the compact rows, this holder has no divider.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_list_item_contained_navigation.
 */
public final class ListItemContainedNavigationBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must use one as its root.
   */
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView title;

  private ListItemContainedNavigationBinding(LinearLayout rootView, ImageView icon, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemContainedNavigationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemContainedNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_list_item_contained_navigation, parent, false);
    // The view is added only when attachToParent is true, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemContainedNavigationBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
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

      return new ListItemContainedNavigationBinding((LinearLayout) rootView, icon, title);
    }
    // For example, if the icon is found but not the title, id is R.id.title here and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
