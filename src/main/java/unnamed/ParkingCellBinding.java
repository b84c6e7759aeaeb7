/*
 * Wraps the parking_cell view in an object with typed fields for its seven children, one of which
 * is a nested content binding. bind looks the children up in order with
 * ViewLookup.findChildViewById, stops at the first one absent and throws a NullPointerException
 * with that id's resource name. The content view is bound straight away through
 * ParkingCellContentBinding.bind, so its own children must exist too. inflate creates the view
 * unattached, adds it to parent on request, then binds it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.solvezo.empark.R;

/**
 * Holds a parking setup cell (position, vehicle, payment method, remember location): icon, texts, link, edit and add indicators and an optional toggle.
 */
public final class ParkingCellBinding {
  private final LinearLayout rootView;

  public final ImageView addIndicator;

  /**
   * A nested binding over the view found under R.id.content, not that view itself.
   */
  public final ParkingCellContentBinding content;

  public final ImageView editIndicator;

  public final ImageView icon;

  public final TextView link;

  public final Switch toggle;

  public final FrameLayout toggleContainer;

  private ParkingCellBinding(LinearLayout rootView, ImageView addIndicator, ParkingCellContentBinding content, ImageView editIndicator, ImageView icon, TextView link, Switch toggle, FrameLayout toggleContainer) {
    this.rootView = rootView;
    this.addIndicator = addIndicator;
    this.content = content;
    this.editIndicator = editIndicator;
    this.icon = icon;
    this.link = link;
    this.toggle = toggle;
    this.toggleContainer = toggleContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ParkingCellBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ParkingCellBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind needs as its argument.
    View root = inflater.inflate(R.layout.parking_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParkingCellBinding bind(View rootView) {
    int id;
    // Each check stores its id before the lookup, so the tail below reports the view that failed;
    // for example, a missing link throws with R.id.link's name.
    missingId: {
      id = R.id.add_indicator;
      ImageView addIndicator = ViewLookup.findChildViewById(rootView, id);
      if (addIndicator == null) {
        break missingId;
      }

      id = R.id.content;
      View contentView = ViewLookup.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // Runs partway through the sequence: if the content layout lacks one of its own views, the
      // nested bind throws before edit_indicator and the later ids are checked.
      ParkingCellContentBinding content = ParkingCellContentBinding.bind(contentView);

      id = R.id.edit_indicator;
      ImageView editIndicator = ViewLookup.findChildViewById(rootView, id);
      if (editIndicator == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewLookup.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.toggle;
      Switch toggle = ViewLookup.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggle_container;
      FrameLayout toggleContainer = ViewLookup.findChildViewById(rootView, id);
      if (toggleContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups succeed.
      return new ParkingCellBinding((LinearLayout) rootView, addIndicator, content, editIndicator, icon, link, toggle, toggleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
