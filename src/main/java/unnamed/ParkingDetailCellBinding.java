/*
 * Wraps the parking_detail_cell view in typed fields for its icon, label, placeholder, value text
 * and value container. bind resolves icon, label, placeholder_view, value and value_view in that
 * order. The first absent one ends the labeled block, and the tail throws a NullPointerException
 * with that id's resource name. inflate creates the view unattached and adds it to parent only on
 * request.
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
 * Holds a BSM detail cell (schedule, maximum time): icon, label, and the value or its placeholder.
 */
public final class ParkingDetailCellBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView label;

  /**
   * Held as a plain View, so any view class under placeholder_view is accepted.
   */
  public final View placeholderView;

  public final TextView value;

  /**
   * The LinearLayout under value_view, kept separate from the value TextView.
   */
  public final LinearLayout valueView;

  private ParkingDetailCellBinding(LinearLayout rootView, ImageView icon, TextView label, View placeholderView, TextView value, LinearLayout valueView) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.placeholderView = placeholderView;
    this.value = value;
    this.valueView = valueView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ParkingDetailCellBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ParkingDetailCellBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the cell root that
    // bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.parking_detail_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParkingDetailCellBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewLookup.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      View placeholderView = ViewLookup.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewLookup.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_view;
      LinearLayout valueView = ViewLookup.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a LinearLayout.
      return new ParkingDetailCellBinding((LinearLayout) rootView, icon, label, placeholderView, value, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
