/*
 * Holds typed references to the views of the parking product template layout, so callers can fill
 * in its title, cost, location, start and end values, icon and button without repeating lookups.
 * Callers either inflate a fresh layout or bind an existing root, and both paths end in bind. bind
 * resolves eighteen child IDs in a fixed order and fails on the first one that is missing. One
 * child is wrapped in its own ConfirmButtonBinding, so that class resolves its inner views. The
 * root is exposed through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;

public final class ParkingProductTemplateBinding {
  private final LinearLayout rootView;

  public final TextView cost;

  public final TextView endDate;

  public final TextView endHour;

  public final TextView endLabel;

  public final LinearLayout endValueLayout;

  public final TextView location;

  public final TextView locationDescription;

  public final TextView startLabel;

  public final TextView startValueDate;

  public final TextView startValueHour;

  public final LinearLayout startValueLayout;

  public final TextView title;

  public final LinearLayout detailsHeaderRoot;

  public final LinearLayout detailsLayout;

  public final ImageView icon;

  public final LinearLayout dividerLayout;

  /**
   * Nested binding created by ConfirmButtonBinding.bind from the view with ID
   * menu_vehicles_addVehicle_button during this class's bind.
   */
  public final ConfirmButtonBinding addVehicleButton;

  public final LinearLayout buttonContainer;

  private ParkingProductTemplateBinding(LinearLayout rootView, TextView cost,
      TextView endDate, TextView endHour, TextView endLabel,
      LinearLayout endValueLayout, TextView location,
      TextView locationDescription, TextView startLabel,
      TextView startValueDate, TextView startValueHour,
      LinearLayout startValueLayout, TextView title,
      LinearLayout detailsHeaderRoot, LinearLayout detailsLayout,
      ImageView icon, LinearLayout dividerLayout,
      ConfirmButtonBinding addVehicleButton, LinearLayout buttonContainer) {
    this.rootView = rootView;
    this.cost = cost;
    this.endDate = endDate;
    this.endHour = endHour;
    this.endLabel = endLabel;
    this.endValueLayout = endValueLayout;
    this.location = location;
    this.locationDescription = locationDescription;
    this.startLabel = startLabel;
    this.startValueDate = startValueDate;
    this.startValueHour = startValueHour;
    this.startValueLayout = startValueLayout;
    this.title = title;
    this.detailsHeaderRoot = detailsHeaderRoot;
    this.detailsLayout = detailsLayout;
    this.icon = icon;
    this.dividerLayout = dividerLayout;
    this.addVehicleButton = addVehicleButton;
    this.buttonContainer = buttonContainer;
  }

  /**
   * Returns the same view that was passed to bind, cast to LinearLayout; after inflate, that is
   * the freshly inflated layout.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the returned root is detached and the caller must add it
   * to a hierarchy itself.
   */
  public static ParkingProductTemplateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ParkingProductTemplateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand afterwards means bind always
    // receives the layout's own root rather than the parent; parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.menu_parking_product_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by ID under rootView and builds the binding only if every lookup
   * succeeds; rootView must be a LinearLayout, because the constructor call casts it.
   */
  public static ParkingProductTemplateBinding bind(View rootView) {
    int id;
    // The labelled block is left with break as soon as a lookup returns null. Because id is
    // assigned before each lookup, it still names the absent view afterwards. For example, if cost
    // and the four end views are found but location is not, the block exits with id equal to
    // R.id.menu_parking_fares_products_detail_header_location.
    missingId: {
      id = R.id.menu_parking_fares_products_detail_header_cost;
      TextView cost = ViewLookup.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.menu_parking_fares_products_detail_header_end_date;
      TextView endDate = ViewLookup.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.menu_parking_fares_products_detail_header_end_hour;
      TextView endHour = ViewLookup.findChildViewById(rootView, id);
      if (endHour == null) {
        break missingId;
      }

      id = R.id.menu_parking_fares_products_detail_header_end_label;
      TextView endLabel = ViewLookup.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = R.id.menu_parking_fares_products_detail_header_end_value_LinearLayout;
      LinearLayout endValueLayout = ViewLookup.findChildViewById(rootView, id);
      if (endValueLayout == null) {
        break missingId;
      }

      id = R.id.menu_parking_fares_products_detail_header_location;
      TextView location = ViewLookup.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.menu_parking_fares_products_detail_header_location_desc;
      TextView locationDescription = ViewLookup.findChildViewById(rootView, id);
      if (locationDescription == null) {
        break missingId;
      }

      id = R.id.menu_parking_fares_products_detail_header_start_label;
      TextView startLabel = ViewLookup.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.menu_parking_fares_products_detail_header_start_value_date;
      TextView startValueDate = ViewLookup.findChildViewById(rootView, id);
      if (startValueDate == null) {
        break missingId;
      }

      id = R.id.menu_parking_fares_products_detail_header_start_value_hour;
      TextView startValueHour = ViewLookup.findChildViewById(rootView, id);
      if (startValueHour == null) {
        break missingId;
      }

      id = R.id.menu_parking_fares_products_detail_header_start_value_LinearLayout;
      LinearLayout startValueLayout = ViewLookup.findChildViewById(rootView, id);
      if (startValueLayout == null) {
        break missingId;
      }

      id = R.id.menu_parking_fares_products_detail_header_title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.menu_parking_fares_products_detail_root_layout;
      LinearLayout detailsHeaderRoot = ViewLookup.findChildViewById(rootView, id);
      if (detailsHeaderRoot == null) {
        break missingId;
      }

      id = R.id.menu_parking_product_template_details_LinearLayout;
      LinearLayout detailsLayout = ViewLookup.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.menu_parking_product_template_icon_ImageView;
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.menu_parking_product_template_vertical_divider_LinearLayout;
      LinearLayout dividerLayout = ViewLookup.findChildViewById(rootView, id);
      if (dividerLayout == null) {
        break missingId;
      }

      id = R.id.menu_vehicles_addVehicle_button;
      View menuVehiclesAddVehicleButton = ViewLookup.findChildViewById(rootView, id);
      if (menuVehiclesAddVehicleButton == null) {
        break missingId;
      }
      // Reached only when the button placeholder exists; its inner views are resolved by
      // ConfirmButtonBinding.bind before the button container is looked up.
      ConfirmButtonBinding addVehicleButton = ConfirmButtonBinding.bind(menuVehiclesAddVehicleButton);

      id = R.id.menu_parking_product_template_button_container;
      LinearLayout buttonContainer = ViewLookup.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // All eighteen lookups succeeded; the root cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new ParkingProductTemplateBinding((LinearLayout) rootView, cost, endDate, endHour,
          endLabel, endValueLayout, location, locationDescription, startLabel, startValueDate,
          startValueHour, startValueLayout, title, detailsHeaderRoot, detailsLayout, icon,
          dividerLayout, addVehicleButton, buttonContainer);
    }
    // Converts the numeric ID into its resource name so the message says which view the layout
    // lacks; the failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
