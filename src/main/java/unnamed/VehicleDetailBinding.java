/*
 * Binds twelve required child views of R.layout.activity_vehicle_detail, plus its ConstraintLayout
 * root, to public final fields. inflate builds the tree and passes the root to bind. bind resolves
 * children by id in alphabetical order and stops at the first missing one, throwing with its
 * resource name. It wraps the toolbar_component view in its own ToolbarBinding. A binding object
 * exists only after every lookup has succeeded, so each view field is non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;
import com.solvezo.empark.presentation.design_system.covered_scrolls.CoveredScrollView;
import com.solvezo.empark.presentation.design_system.dock.DockComponent;
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent;
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent;
import com.solvezo.empark.presentation.design_system.list.ListItemCompactToggleComponent;
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent;

public final class VehicleDetailBinding {
  /**
   * Private and returned by getRoot, already typed as ConstraintLayout so callers need no cast.
   */
  private final ConstraintLayout rootView;

  public final FormTextFieldComponent carDescription;

  public final FormTextFieldComponent carPlate;

  public final FormDropDownFieldComponent country;

  public final SecondaryButtonComponent deleteButton;

  public final DockComponent dock;

  public final ListSectionHeaderComponent expressEntryHeader;

  public final LinearLayout expressEntrySection;

  public final ListItemCompactToggleComponent expressEntrySwitch;

  public final LinearLayout mainLayout;

  public final PrimaryButtonComponent saveButton;

  public final CoveredScrollView scrollView;

  /**
   * A nested binding rather than a View; the toolbar's own children are reached through it.
   */
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private VehicleDetailBinding(ConstraintLayout rootView,
      FormTextFieldComponent carDescription,
      FormTextFieldComponent carPlate,
      FormDropDownFieldComponent country,
      SecondaryButtonComponent deleteButton, DockComponent dock,
      ListSectionHeaderComponent expressEntryHeader,
      LinearLayout expressEntrySection,
      ListItemCompactToggleComponent expressEntrySwitch,
      LinearLayout mainLayout, PrimaryButtonComponent saveButton,
      CoveredScrollView scrollView, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.carDescription = carDescription;
    this.carPlate = carPlate;
    this.country = country;
    this.deleteButton = deleteButton;
    this.dock = dock;
    this.expressEntryHeader = expressEntryHeader;
    this.expressEntrySection = expressEntrySection;
    this.expressEntrySwitch = expressEntrySwitch;
    this.mainLayout = mainLayout;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VehicleDetailBinding inflate(LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached, and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  public static VehicleDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true the root is added afterwards by
    // addView, so parent must then be non-null. Either way the binding wraps the inflated root,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_vehicle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VehicleDetailBinding bind(View rootView) {
    // Holds the id of the lookup in progress so the exception after the labeled block can name it.
    int id;
    // Each null lookup breaks out of this labeled block. Reaching the constructor call means all
    // twelve lookups succeeded.
    missingId: {
      id = R.id.car_description;
      FormTextFieldComponent carDescription =
          (FormTextFieldComponent) ViewLookup.findChildViewById(rootView, id);
      if (carDescription == null) {
        break missingId;
      }

      id = R.id.car_plate;
      FormTextFieldComponent carPlate =
          (FormTextFieldComponent) ViewLookup.findChildViewById(rootView, id);
      if (carPlate == null) {
        break missingId;
      }

      // The cast fixes the type: a view of another class at this id throws ClassCastException
      // instead of reaching the null check.
      id = R.id.country;
      FormDropDownFieldComponent country =
          (FormDropDownFieldComponent) ViewLookup.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.delete_button;
      SecondaryButtonComponent deleteButton =
          (SecondaryButtonComponent) ViewLookup.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.dock;
      // No explicit cast is needed here: the lookup's generic result type is inferred from the
      // variable it is assigned to.
      DockComponent dock = ViewLookup.findChildViewById(rootView, id);
      if (dock == null) {
        break missingId;
      }

      id = R.id.express_entry_header;
      ListSectionHeaderComponent expressEntryHeader =
          (ListSectionHeaderComponent) ViewLookup.findChildViewById(rootView, id);
      if (expressEntryHeader == null) {
        break missingId;
      }

      id = R.id.express_entry_section;
      LinearLayout expressEntrySection =
          (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (expressEntrySection == null) {
        break missingId;
      }

      // The switch, its header and its section are three separate required ids. Any one missing
      // fails the whole bind, even though the three are grouped in the layout.
      id = R.id.express_entry_switch;
      ListItemCompactToggleComponent expressEntrySwitch =
          (ListItemCompactToggleComponent) ViewLookup.findChildViewById(rootView, id);
      if (expressEntrySwitch == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewLookup.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      PrimaryButtonComponent saveButton =
          (PrimaryButtonComponent) ViewLookup.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CoveredScrollView scrollView =
          (CoveredScrollView) ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_component;
      // Found as a plain View because ToolbarBinding.bind takes the included layout's root and
      // does its own lookups within it.
      View toolbar = ViewLookup.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the view passed to bind to be a ConstraintLayout, or a
      // ClassCastException follows.
      return new VehicleDetailBinding((ConstraintLayout) rootView, carDescription, carPlate,
          country, deleteButton, dock, expressEntryHeader, expressEntrySection, expressEntrySwitch,
          mainLayout, saveButton, scrollView, binding_toolbar);
    }
    // Example: with every view up to dock present but express_entry_header absent, id still holds
    // R.id.express_entry_header and the message names that resource. Views after it are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
