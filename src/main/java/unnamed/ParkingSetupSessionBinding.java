/*
 * Binds the views of the parking session setup layout into typed fields. inflate creates the
 * layout, attaches it to parent only when asked, and hands the root to bind. bind resolves each
 * child through ViewLookup.findChildViewById in a fixed order and stops at the first missing id.
 * It then throws with that id's resource name, so callers get either every field set or an
 * exception. The included duration spinner is wrapped in a DurationSpinnerBinding rather than kept
 * as a view. The same component types appear twice, for the two card sections and the two
 * actionable cells, so each field is matched only by its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.ContainedSectionComponent;
import com.solvezo.empark.presentation.design_system.banner.BannerComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent;
import com.solvezo.empark.presentation.design_system.dock.DockComponent;
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent;

public final class ParkingSetupSessionBinding {
  /**
   * Kept private and exposed through getRoot.
   */
  private final LinearLayout rootView;

  public final PrimaryButtonComponent confirmButton;

  public final DockComponent dock;

  public final DurationSpinnerBinding durationSpinnerWrapper;

  public final ListFooterStandardComponent paymentInfo;

  public final ListItemStandardActionableComponent paymentMethodCell;

  public final ContentHeaderComponent positionCell;

  public final ListItemStandardToggleComponent rememberCellToggle;

  public final ContainedSectionComponent spinnerCardView;

  public final ContainedSectionComponent summaryCardView;

  public final ListItemStandardActionableComponent vehicleCell;

  public final BannerComponent warningBanner;

  private ParkingSetupSessionBinding(LinearLayout rootView,
      PrimaryButtonComponent confirmButton, DockComponent dock,
      DurationSpinnerBinding durationSpinnerWrapper,
      ListFooterStandardComponent paymentInfo,
      ListItemStandardActionableComponent paymentMethodCell,
      ContentHeaderComponent positionCell,
      ListItemStandardToggleComponent rememberCellToggle,
      ContainedSectionComponent spinnerCardView,
      ContainedSectionComponent summaryCardView,
      ListItemStandardActionableComponent vehicleCell,
      BannerComponent warningBanner) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dock = dock;
    this.durationSpinnerWrapper = durationSpinnerWrapper;
    this.paymentInfo = paymentInfo;
    this.paymentMethodCell = paymentMethodCell;
    this.positionCell = positionCell;
    this.rememberCellToggle = rememberCellToggle;
    this.spinnerCardView = spinnerCardView;
    this.summaryCardView = summaryCardView;
    this.vehicleCell = vehicleCell;
    this.warningBanner = warningBanner;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ParkingSetupSessionBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static ParkingSetupSessionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so bind receives the inflated root,
    // not parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_parking_setup_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first absent required child, so no partly filled binding is ever returned.
   */
  public static ParkingSetupSessionBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.confirm_button;
      PrimaryButtonComponent confirmButton = ViewLookup.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dock;
      DockComponent dock = ViewLookup.findChildViewById(rootView, id);
      if (dock == null) {
        break missingId;
      }

      id = R.id.duration_spinner_wrapper;
      // The included layout is found as a plain View and turned into its own binding before later
      // lookups run.
      View durationSpinnerWrapper = ViewLookup.findChildViewById(rootView, id);
      if (durationSpinnerWrapper == null) {
        break missingId;
      }
      DurationSpinnerBinding binding_durationSpinnerWrapper = DurationSpinnerBinding.bind(durationSpinnerWrapper);

      id = R.id.payment_info;
      ListFooterStandardComponent paymentInfo = ViewLookup.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      id = R.id.payment_method_cell;
      ListItemStandardActionableComponent paymentMethodCell = ViewLookup.findChildViewById(rootView, id);
      if (paymentMethodCell == null) {
        break missingId;
      }

      id = R.id.position_cell;
      ContentHeaderComponent positionCell = ViewLookup.findChildViewById(rootView, id);
      if (positionCell == null) {
        break missingId;
      }

      id = R.id.remember_cell_toggle;
      ListItemStandardToggleComponent rememberCellToggle = ViewLookup.findChildViewById(rootView, id);
      if (rememberCellToggle == null) {
        break missingId;
      }

      id = R.id.spinner_card_view;
      // This and summaryCardView share a type, so only their ids tell them apart.
      ContainedSectionComponent spinnerCardView = ViewLookup.findChildViewById(rootView, id);
      if (spinnerCardView == null) {
        break missingId;
      }

      id = R.id.summary_card_view;
      ContainedSectionComponent summaryCardView = ViewLookup.findChildViewById(rootView, id);
      if (summaryCardView == null) {
        break missingId;
      }

      id = R.id.vehicle_cell;
      // Same type as paymentMethodCell; each is matched solely by its id.
      ListItemStandardActionableComponent vehicleCell = ViewLookup.findChildViewById(rootView, id);
      if (vehicleCell == null) {
        break missingId;
      }

      id = R.id.warning_banner;
      BannerComponent warningBanner = ViewLookup.findChildViewById(rootView, id);
      if (warningBanner == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ParkingSetupSessionBinding((LinearLayout) rootView, confirmButton, dock,
          binding_durationSpinnerWrapper, paymentInfo, paymentMethodCell, positionCell,
          rememberCellToggle, spinnerCardView, summaryCardView, vehicleCell, warningBanner);
    }
    // id still holds the id whose lookup came back null, because each lookup assigns it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
