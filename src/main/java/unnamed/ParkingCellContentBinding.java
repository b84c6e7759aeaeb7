/*
 * Wraps the parking_cell_content view, whether inflated here or passed in by
 * ParkingCellBinding.bind, in typed fields for its description, express badge and icon, text and
 * title. bind looks up the five ids in that order and throws a NullPointerException with the
 * resource name of the first one absent. The root is cast to LinearLayout only after all five are
 * found.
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
 * Holds the texts of a parking setup cell: title, text, description and the express entry badge.
 */
public final class ParkingCellContentBinding {
  private final LinearLayout rootView;

  public final TextView description;

  /**
   * Typed as a LinearLayout, so the view under express_badge must be one.
   */
  public final LinearLayout expressBadge;

  public final ImageView expressIcon;

  public final TextView text;

  public final TextView title;

  private ParkingCellContentBinding(LinearLayout rootView, TextView description, LinearLayout expressBadge, ImageView expressIcon, TextView text, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.expressBadge = expressBadge;
    this.expressIcon = expressIcon;
    this.text = text;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ParkingCellContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ParkingCellContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here; the root is added to parent afterwards only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.parking_cell_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParkingCellContentBinding bind(View rootView) {
    int id;
    // id is written before every lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.description;
      TextView description = ViewLookup.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.express_badge;
      LinearLayout expressBadge = ViewLookup.findChildViewById(rootView, id);
      if (expressBadge == null) {
        break missingId;
      }

      id = R.id.express_icon;
      ImageView expressIcon = ViewLookup.findChildViewById(rootView, id);
      if (expressIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewLookup.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ParkingCellContentBinding((LinearLayout) rootView, description, expressBadge, expressIcon, text, title);
    }
    // Reached only through a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
