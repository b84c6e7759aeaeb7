/*
 * Binds the thirteen views of the activity_prebooks_setup layout to typed fields. The inflate
 * overloads create the view tree and pass its root to bind, which looks up each required child by
 * id in a fixed order, casts it to its component type, and wraps the included toolbar in a
 * ToolbarBinding. The first child not found ends the lookup, and bind throws with that view's
 * resource name; when all are present the private constructor stores them and getRoot returns the
 * root ConstraintLayout. Four fields share the ListItemStandardActionableComponent type and differ
 * only by their ids.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.ContainedSectionComponent;
import com.solvezo.empark.presentation.design_system.banner.BannerComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.TertiaryButtonComponent;
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent;
import com.solvezo.empark.presentation.design_system.covered_scrolls.CoveredScrollView;
import com.solvezo.empark.presentation.design_system.dock.DockComponent;
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent;

/**
 * A view binding for the {@code R.layout.activity_prebooks_setup} layout.
 */
public final class PrebooksSetupBinding {
  private final ConstraintLayout rootView;

  public final BannerComponent banner;

  public final PrimaryButtonComponent ctaButton;

  public final ListItemStandardActionableComponent dateCell;

  public final TertiaryButtonComponent directionsButton;

  public final DockComponent dock;

  public final ListFooterCompactComponent footer;

  public final ContainedSectionComponent footerContainer;

  public final ContentHeaderComponent header;

  public final ListItemStandardActionableComponent paymentMethodCell;

  public final CoveredScrollView scrollView;

  public final ListItemStandardActionableComponent startTimeCell;

  public final ToolbarBinding toolbarComponent;

  public final ListItemStandardActionableComponent vehicleCell;

  /**
   * Four parameters share the ListItemStandardActionableComponent type, so the compiler cannot
   * catch a swapped dateCell, paymentMethodCell, startTimeCell or vehicleCell; the call in bind
   * must follow this exact order.
   */
  private PrebooksSetupBinding(ConstraintLayout rootView, BannerComponent banner,
      PrimaryButtonComponent ctaButton,
      ListItemStandardActionableComponent dateCell,
      TertiaryButtonComponent directionsButton, DockComponent dock,
      ListFooterCompactComponent footer,
      ContainedSectionComponent footerContainer, ContentHeaderComponent header,
      ListItemStandardActionableComponent paymentMethodCell,
      CoveredScrollView scrollView,
      ListItemStandardActionableComponent startTimeCell,
      ToolbarBinding toolbarComponent,
      ListItemStandardActionableComponent vehicleCell) {
    this.rootView = rootView;
    this.banner = banner;
    this.ctaButton = ctaButton;
    this.dateCell = dateCell;
    this.directionsButton = directionsButton;
    this.dock = dock;
    this.footer = footer;
    this.footerContainer = footerContainer;
    this.header = header;
    this.paymentMethodCell = paymentMethodCell;
    this.scrollView = scrollView;
    this.startTimeCell = startTimeCell;
    this.toolbarComponent = toolbarComponent;
    this.vehicleCell = vehicleCell;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached to a container nor given layout
   * params by one.
   */
  public static PrebooksSetupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PrebooksSetupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards lets the parent supply layout params while
    // bind still receives the layout root rather than the parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_prebooks_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrebooksSetupBinding bind(View rootView) {
    // id holds the last resource id tried; breaking out of the labeled block leaves it on the
    // missing view so the code after the block can name it.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one met is
      // reported, e.g. banner before cta_button.
      id = R.id.banner;
      BannerComponent banner = ViewLookup.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cta_button;
      PrimaryButtonComponent ctaButton =
          (PrimaryButtonComponent) ViewLookup.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.date_cell;
      ListItemStandardActionableComponent dateCell =
          (ListItemStandardActionableComponent) ViewLookup.findChildViewById(rootView, id);
      if (dateCell == null) {
        break missingId;
      }

      // The id name directions_btn differs from the field name directionsButton, so the layout
      // must be searched for the id form when tracing this view.
      id = R.id.directions_btn;
      TertiaryButtonComponent directionsButton =
          (TertiaryButtonComponent) ViewLookup.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.dock;
      DockComponent dock = ViewLookup.findChildViewById(rootView, id);
      if (dock == null) {
        break missingId;
      }

      id = R.id.footer;
      ListFooterCompactComponent footer =
          (ListFooterCompactComponent) ViewLookup.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footer_container;
      ContainedSectionComponent footerContainer =
          (ContainedSectionComponent) ViewLookup.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.header;
      ContentHeaderComponent header =
          (ContentHeaderComponent) ViewLookup.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.payment_method_cell;
      ListItemStandardActionableComponent paymentMethodCell =
          (ListItemStandardActionableComponent) ViewLookup.findChildViewById(rootView, id);
      if (paymentMethodCell == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CoveredScrollView scrollView =
          (CoveredScrollView) ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_time_cell;
      ListItemStandardActionableComponent startTimeCell =
          (ListItemStandardActionableComponent) ViewLookup.findChildViewById(rootView, id);
      if (startTimeCell == null) {
        break missingId;
      }

      id = R.id.toolbar_component;
      View toolbarComponent = ViewLookup.findChildViewById(rootView, id);
      if (toolbarComponent == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs as soon as the toolbar is found, before vehicle_cell is checked,
      // so it has already run when bind later throws for a missing vehicle cell.
      ToolbarBinding binding_toolbarComponent = ToolbarBinding.bind(toolbarComponent);

      id = R.id.vehicle_cell;
      ListItemStandardActionableComponent vehicleCell =
          (ListItemStandardActionableComponent) ViewLookup.findChildViewById(rootView, id);
      if (vehicleCell == null) {
        break missingId;
      }

      // Example: passing startTimeCell in the dateCell slot would still compile and put the
      // start-time view into the dateCell field.
      return new PrebooksSetupBinding((ConstraintLayout) rootView, banner, ctaButton, dateCell,
          directionsButton, dock, footer, footerContainer, header, paymentMethodCell, scrollView,
          startTimeCell, binding_toolbarComponent, vehicleCell);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/vehicle_cell, so
    // the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
