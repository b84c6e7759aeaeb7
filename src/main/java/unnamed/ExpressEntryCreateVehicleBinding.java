/*
 * Binds the views of the activity_express_entry_create_vehicle layout to typed fields so callers
 * avoid repeated lookups. The inflate overloads build the view tree and hand its root to bind.
 * bind looks up each required child by id, casts it to its component type, and wraps the included
 * toolbar in its own ToolbarBinding. If any child is missing, bind stops there and throws with
 * that view's resource name; otherwise the private constructor stores the views, and getRoot
 * returns the root ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.PlateComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.covered_scrolls.CoveredScrollView;
import com.solvezo.empark.presentation.design_system.dock.DockComponent;
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent;
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent;

/**
 * A view binding for the {@code R.layout.activity_express_entry_create_vehicle} layout.
 */
public final class ExpressEntryCreateVehicleBinding {
  private final ConstraintLayout rootView;

  public final FormDropDownFieldComponent countryInput;

  public final PrimaryButtonComponent ctaButton;

  public final FormTextFieldComponent descriptionInput;

  public final DockComponent dock;

  public final LinearLayout mainContent;

  public final PlateComponent plateInput;

  public final CoveredScrollView scrollView;

  public final ToolbarBinding toolbarComponent;

  private ExpressEntryCreateVehicleBinding(ConstraintLayout rootView,
      FormDropDownFieldComponent countryInput, PrimaryButtonComponent ctaButton,
      FormTextFieldComponent descriptionInput, DockComponent dock,
      LinearLayout mainContent, PlateComponent plateInput,
      CoveredScrollView scrollView, ToolbarBinding toolbarComponent) {
    this.rootView = rootView;
    this.countryInput = countryInput;
    this.ctaButton = ctaButton;
    this.descriptionInput = descriptionInput;
    this.dock = dock;
    this.mainContent = mainContent;
    this.plateInput = plateInput;
    this.scrollView = scrollView;
    this.toolbarComponent = toolbarComponent;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached to a container nor given layout
   * params by one.
   */
  public static ExpressEntryCreateVehicleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExpressEntryCreateVehicleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards lets the parent supply layout params while
    // bind still gets the layout root rather than the parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_express_entry_create_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExpressEntryCreateVehicleBinding bind(View rootView) {
    // id holds the last resource id tried, so breaking out of the labeled block leaves it on the
    // missing view, which the code after the block reports.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent only the first one in this
      // order is reported.
      id = R.id.country_input;
      FormDropDownFieldComponent countryInput =
          (FormDropDownFieldComponent) ViewLookup.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.cta_button;
      PrimaryButtonComponent ctaButton =
          (PrimaryButtonComponent) ViewLookup.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.description_input;
      FormTextFieldComponent descriptionInput =
          (FormTextFieldComponent) ViewLookup.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.dock;
      DockComponent dock = ViewLookup.findChildViewById(rootView, id);
      if (dock == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = ViewLookup.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.plate_input;
      PlateComponent plateInput = ViewLookup.findChildViewById(rootView, id);
      if (plateInput == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CoveredScrollView scrollView =
          (CoveredScrollView) ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_component;
      // The toolbar is fetched as a plain View and then wrapped through ToolbarBinding.bind rather
      // than cast to a component type.
      View toolbarComponent = ViewLookup.findChildViewById(rootView, id);
      if (toolbarComponent == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarComponent = ToolbarBinding.bind(toolbarComponent);

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new ExpressEntryCreateVehicleBinding((ConstraintLayout) rootView, countryInput,
          ctaButton, descriptionInput, dock, mainContent, plateInput, scrollView,
          binding_toolbarComponent);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/cta_button when
    // the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
