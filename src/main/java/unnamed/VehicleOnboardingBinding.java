/*
 * Binds a vehicle form layout: inflate inflates the layout resource, optionally adds the root to a
 * parent and passes it to bind, which looks up eleven required child views by ID through
 * ViewLookup.findChildViewById. When every lookup succeeds, the views are stored in final public
 * fields with the root cast to ConstraintLayout; the first lookup that returns null aborts binding
 * with a NullPointerException naming that view's resource. Callers reach the views through the
 * fields and the root through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.PlateComponent;
import com.solvezo.empark.common.components.StepperComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent;
import com.solvezo.empark.presentation.design_system.covered_scrolls.CoveredScrollView;
import com.solvezo.empark.presentation.design_system.dock.DockComponent;
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent;
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent;

public final class VehicleOnboardingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonComponent continueButton;

  @NonNull
  public final DockComponent dock;

  @NonNull
  public final LinearLayout form;

  @NonNull
  public final ContentHeaderComponent header;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final PlateComponent plateComponent;

  @NonNull
  public final FormDropDownFieldComponent plateCountry;

  @NonNull
  public final CoveredScrollView scrollView;

  @NonNull
  public final SecondaryButtonComponent skipButton;

  @NonNull
  public final StepperComponent stepper;

  @NonNull
  public final FormTextFieldComponent vehicleDescription;

  /**
   * Private, so within this class instances come from bind, which has checked every argument for
   * null first.
   */
  private VehicleOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonComponent continueButton, @NonNull DockComponent dock,
      @NonNull LinearLayout form, @NonNull ContentHeaderComponent header,
      @NonNull LinearLayout mainContent, @NonNull PlateComponent plateComponent,
      @NonNull FormDropDownFieldComponent plateCountry, @NonNull CoveredScrollView scrollView,
      @NonNull SecondaryButtonComponent skipButton, @NonNull StepperComponent stepper,
      @NonNull FormTextFieldComponent vehicleDescription) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.dock = dock;
    this.form = form;
    this.header = header;
    this.mainContent = mainContent;
    this.plateComponent = plateComponent;
    this.plateCountry = plateCountry;
    this.scrollView = scrollView;
    this.skipButton = skipButton;
    this.stepper = stepper;
    this.vehicleDescription = vehicleDescription;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so the inflater returns
    // the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_user_setup_on_boarding_vehicle, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleOnboardingBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this labeled block on null; leaving it that way skips the return
    // and reaches the error path below.
    missingId: {
      id = R.id.continue_button;
      // Lookups run in this fixed order, so when several views are absent the error reports the
      // first of them in this sequence.
      PrimaryButtonComponent continueButton = ViewLookup.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.dock;
      DockComponent dock = ViewLookup.findChildViewById(rootView, id);
      if (dock == null) {
        break missingId;
      }

      id = R.id.form;
      LinearLayout form = ViewLookup.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.header;
      ContentHeaderComponent header = ViewLookup.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = ViewLookup.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.plate_component;
      PlateComponent plateComponent = ViewLookup.findChildViewById(rootView, id);
      if (plateComponent == null) {
        break missingId;
      }

      id = R.id.plate_country;
      FormDropDownFieldComponent plateCountry = ViewLookup.findChildViewById(rootView, id);
      if (plateCountry == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CoveredScrollView scrollView = ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.skip_button;
      SecondaryButtonComponent skipButton = ViewLookup.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.stepper;
      StepperComponent stepper = ViewLookup.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.vehicle_description;
      FormTextFieldComponent vehicleDescription = ViewLookup.findChildViewById(rootView, id);
      if (vehicleDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all children were found.
      return new VehicleOnboardingBinding((ConstraintLayout) rootView, continueButton, dock, form,
          header, mainContent, plateComponent, plateCountry, scrollView, skipButton, stepper,
          vehicleDescription);
    }
    // Resolves the numeric ID to its resource name so the message names the view; e.g. a missing
    // dock view puts the full resource name of the dock ID into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
