/*
 * Binds the compact toggle row layout, whose views are a divider, an icon, a title and a material
 * switch. inflate makes the layout and passes its root to bind. bind checks each id in turn and
 * either returns a holder with all four views or throws, naming the first id it could not find.
 * The holder keeps no state of its own beyond these final references.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent;

/**
 * Holds the views of R.layout.component_list_item_compact_toggle.
 */
public final class ListItemCompactToggleBinding {
  /**
   * bind requires the layout root to be a LinearLayout and casts it before storing it here.
   */
  private final LinearLayout rootView;

  public final HorizontalDividerComponent divider;

  public final ImageView icon;

  public final TextView title;

  public final SwitchMaterial toggle;

  private ListItemCompactToggleBinding(LinearLayout rootView, HorizontalDividerComponent divider, ImageView icon, TextView title, SwitchMaterial toggle) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.title = title;
    this.toggle = toggle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes have no container to apply to, and
   * nothing is attached.
   */
  public static ListItemCompactToggleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemCompactToggleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_list_item_compact_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemCompactToggleBinding bind(View rootView) {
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

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle;
      // The switch is looked up last, so a layout that has every other view but no toggle still
      // fails at this step.
      SwitchMaterial toggle = ViewLookup.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new ListItemCompactToggleBinding((LinearLayout) rootView, divider, icon, title, toggle);
    }
    // Runs only after a miss: getResourceName turns the stored id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
