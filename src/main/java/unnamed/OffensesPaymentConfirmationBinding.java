/*
 * Inflates or binds the offense payment confirmation screen and holds typed references to its
 * eleven required children, one of them wrapped in a nested ToolbarBinding. Both inflate overloads
 * lead to bind: the one-argument form inflates without a parent, and the other adds the root to
 * parent only when attachToParent is true. bind checks the children in a fixed order and stops at
 * the first absent one, throwing a NullPointerException that carries that child's resource name.
 * The root itself must be a ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent;
import com.solvezo.empark.presentation.design_system.covered_scrolls.CoveredScrollView;
import com.solvezo.empark.presentation.design_system.dock.DockComponent;
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent;

public final class OffensesPaymentConfirmationBinding {

  private final ConstraintLayout rootView;

  public final PrimaryButtonComponent ctaButton;

  public final ListItemStandardActionableComponent dateCell;

  public final DockComponent dock;

  public final ContentHeaderComponent header;

  public final LinearLayout mainContent;

  public final ListFooterCompactComponent paymentInfo;

  public final ListItemStandardActionableComponent paymentMethodCell;

  public final ListItemStandardActionableComponent referenceCell;

  public final CoveredScrollView scrollView;

  /**
   * Not a view itself, but the binding built from the view found under toolbar_component.
   */
  public final ToolbarBinding toolbar;

  public final ListItemStandardActionableComponent vehicleCell;

  private OffensesPaymentConfirmationBinding(ConstraintLayout rootView,
      PrimaryButtonComponent ctaButton, ListItemStandardActionableComponent dateCell,
      DockComponent dock, ContentHeaderComponent header,
      LinearLayout mainContent, ListFooterCompactComponent paymentInfo,
      ListItemStandardActionableComponent paymentMethodCell,
      ListItemStandardActionableComponent referenceCell,
      CoveredScrollView scrollView, ToolbarBinding toolbar,
      ListItemStandardActionableComponent vehicleCell) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.dateCell = dateCell;
    this.dock = dock;
    this.header = header;
    this.mainContent = mainContent;
    this.paymentInfo = paymentInfo;
    this.paymentMethodCell = paymentMethodCell;
    this.referenceCell = referenceCell;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.vehicleCell = vehicleCell;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OffensesPaymentConfirmationBinding inflate(LayoutInflater inflater) {
    // With a null parent the root is inflated without parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  public static OffensesPaymentConfirmationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the parent's layout params
    // for the root, while the attach decision is made separately.
    View root = inflater.inflate(R.layout.activity_offenses_payment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OffensesPaymentConfirmationBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out with id left at the missing child's id, which the message after the
    // block then names.
    missingId: {
      id = R.id.cta_button;
      PrimaryButtonComponent ctaButton = ViewLookup.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.date_cell;
      // This lookup adds an explicit cast; a view of another type under this id throws
      // ClassCastException here.
      ListItemStandardActionableComponent dateCell =
          (ListItemStandardActionableComponent) ViewLookup.findChildViewById(rootView, id);
      if (dateCell == null) {
        break missingId;
      }

      id = R.id.dock;
      DockComponent dock = ViewLookup.findChildViewById(rootView, id);
      if (dock == null) {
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

      id = R.id.payment_info;
      ListFooterCompactComponent paymentInfo =
          (ListFooterCompactComponent) ViewLookup.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      id = R.id.payment_method_cell;
      ListItemStandardActionableComponent paymentMethodCell =
          (ListItemStandardActionableComponent) ViewLookup.findChildViewById(rootView, id);
      if (paymentMethodCell == null) {
        break missingId;
      }

      id = R.id.reference_cell;
      ListItemStandardActionableComponent referenceCell =
          (ListItemStandardActionableComponent) ViewLookup.findChildViewById(rootView, id);
      if (referenceCell == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CoveredScrollView scrollView = ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_component;
      // Fetched as a plain View and then passed to ToolbarBinding.bind, so this step checks only
      // that the toolbar root is present.
      View toolbarComponent = ViewLookup.findChildViewById(rootView, id);
      if (toolbarComponent == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarComponent);

      // vehicle_cell is checked after the toolbar binding is built, so a missing vehicle cell is
      // reported only after that step has run.
      id = R.id.vehicle_cell;
      ListItemStandardActionableComponent vehicleCell =
          (ListItemStandardActionableComponent) ViewLookup.findChildViewById(rootView, id);
      if (vehicleCell == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; the constructor only stores the
      // references.
      return new OffensesPaymentConfirmationBinding((ConstraintLayout) rootView, ctaButton,
          dateCell, dock, header, mainContent, paymentInfo, paymentMethodCell, referenceCell,
          scrollView, toolbar, vehicleCell);
    }
    // Resolves the numeric id to its resource name so the failure message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
