/*
 * Binds the BSM session duration screen and wraps five cell views in nested bindings of two kinds.
 * Both inflate overloads build activity_parking_setup_bsm_session_duration and end in bind. bind
 * resolves each child through ViewLookup.findChildViewById in one fixed order. Cell views are
 * wrapped by ParkingCellBinding.bind or ParkingDetailCellBinding.bind only after they are found,
 * and the first id not found ends the method with a NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.RetryComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;

/**
 * Holds the views of the BSM session duration screen: position, vehicle, remember and payment cells, the schedule and maximum time cells, the retry component and the confirm button.
 */
public final class ActivityParkingSetupBsmSessionDurationBinding {
  private final LinearLayout rootView;

  public final PrimaryButtonComponent confirmButton;

  public final LinearLayout detailsSection;

  /**
   * Bound from the view with id position_cell, not from an id named after the field.
   */
  public final ParkingCellBinding locationCell;

  public final ParkingDetailCellBinding maxTimeCell;

  public final ParkingCellBinding paymentCell;

  public final LinearLayout paymentSection;

  public final ParkingCellBinding rememberCell;

  public final RetryComponent retryComponent;

  public final ParkingDetailCellBinding scheduleCell;

  private ActivityParkingSetupBsmSessionDurationBinding(LinearLayout rootView, PrimaryButtonComponent confirmButton, LinearLayout detailsSection, ParkingCellBinding locationCell, ParkingDetailCellBinding maxTimeCell, ParkingCellBinding paymentCell, LinearLayout paymentSection, ParkingCellBinding rememberCell, RetryComponent retryComponent, ParkingDetailCellBinding scheduleCell) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.detailsSection = detailsSection;
    this.locationCell = locationCell;
    this.maxTimeCell = maxTimeCell;
    this.paymentCell = paymentCell;
    this.paymentSection = paymentSection;
    this.rememberCell = rememberCell;
    this.retryComponent = retryComponent;
    this.scheduleCell = scheduleCell;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityParkingSetupBsmSessionDurationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityParkingSetupBsmSessionDurationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the parent, when given, only supplies layout params. Attaching is
    // left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_parking_setup_bsm_session_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityParkingSetupBsmSessionDurationBinding bind(View rootView) {
    // Always set before a lookup, so a break leaves it naming the view that was not found.
    int id;
    // The lookup order is confirm_button, details_section, position_cell, max_time_cell,
    // payment_cell, payment_section, remember_cell, retry_component, schedule_cell. With
    // payment_cell and schedule_cell both absent, payment_cell is reported.
    missingId: {
      id = R.id.confirm_button;
      PrimaryButtonComponent confirmButton = ViewLookup.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.details_section;
      LinearLayout detailsSection = ViewLookup.findChildViewById(rootView, id);
      if (detailsSection == null) {
        break missingId;
      }

      id = R.id.position_cell;
      View locationCellView = ViewLookup.findChildViewById(rootView, id);
      if (locationCellView == null) {
        break missingId;
      }
      // Wrapping happens only after the null check. An exception from the nested bind itself is
      // not caught here and leaves this method unchanged.
      ParkingCellBinding locationCell = ParkingCellBinding.bind(locationCellView);

      id = R.id.max_time_cell;
      View maxTimeCellView = ViewLookup.findChildViewById(rootView, id);
      if (maxTimeCellView == null) {
        break missingId;
      }
      ParkingDetailCellBinding maxTimeCell = ParkingDetailCellBinding.bind(maxTimeCellView);

      id = R.id.payment_cell;
      View paymentCellView = ViewLookup.findChildViewById(rootView, id);
      if (paymentCellView == null) {
        break missingId;
      }
      ParkingCellBinding paymentCell = ParkingCellBinding.bind(paymentCellView);

      id = R.id.payment_section;
      LinearLayout paymentSection = ViewLookup.findChildViewById(rootView, id);
      if (paymentSection == null) {
        break missingId;
      }

      id = R.id.remember_cell;
      View rememberCellView = ViewLookup.findChildViewById(rootView, id);
      if (rememberCellView == null) {
        break missingId;
      }
      ParkingCellBinding rememberCell = ParkingCellBinding.bind(rememberCellView);

      id = R.id.retry_component;
      RetryComponent retryComponent = ViewLookup.findChildViewById(rootView, id);
      if (retryComponent == null) {
        break missingId;
      }

      id = R.id.schedule_cell;
      View scheduleCellView = ViewLookup.findChildViewById(rootView, id);
      if (scheduleCellView == null) {
        break missingId;
      }
      ParkingDetailCellBinding scheduleCell = ParkingDetailCellBinding.bind(scheduleCellView);

      // Reached only after all nine lookups succeed. Throws ClassCastException if rootView is not
      // a LinearLayout.
      return new ActivityParkingSetupBsmSessionDurationBinding((LinearLayout) rootView, confirmButton, detailsSection, locationCell, maxTimeCell, paymentCell, paymentSection, rememberCell, retryComponent, scheduleCell);
    }
    // getResourceName gives the package:type/entry form of id, for example one ending in
    // id/position_cell when the location cell view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
