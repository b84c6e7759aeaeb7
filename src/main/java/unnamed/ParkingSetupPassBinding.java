/*
 * Gives typed access to the pass setup screen's views. inflate creates activity_parking_setup_pass
 * and passes its root to bind, which looks up seven required children by id. bind returns the
 * holder, or throws a NullPointerException naming the first missing id. No nested binding is
 * involved; each child is stored as the component type it was found as. The root must be a
 * LinearLayout for the cast in bind to succeed.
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
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent;

/**
 * Holds the views of the pass setup layout: header, vehicle and payment method items, warning
 * banner, price footer and its container, and the confirm button.
 */
public final class ParkingSetupPassBinding {
  private final LinearLayout rootView;

  public final BannerComponent banner;

  public final PrimaryButtonComponent confirmButton;

  public final ListFooterStandardComponent footer;

  public final ContentHeaderComponent header;

  public final ListItemStandardActionableComponent paymentMethodItem;

  /**
   * Typed as ContainedSectionComponent, the one field here taken from the common components
   * package rather than the design system.
   */
  public final ContainedSectionComponent progress;

  /**
   * Same component type as paymentMethodItem; the two are told apart only by the id bind looks
   * them up with.
   */
  public final ListItemStandardActionableComponent vehicleItem;

  private ParkingSetupPassBinding(LinearLayout rootView, BannerComponent banner, PrimaryButtonComponent confirmButton, ListFooterStandardComponent footer, ContentHeaderComponent header, ListItemStandardActionableComponent paymentMethodItem, ContainedSectionComponent progress, ListItemStandardActionableComponent vehicleItem) {
    this.rootView = rootView;
    this.banner = banner;
    this.confirmButton = confirmButton;
    this.footer = footer;
    this.header = header;
    this.paymentMethodItem = paymentMethodItem;
    this.progress = progress;
    this.vehicleItem = vehicleItem;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ParkingSetupPassBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ParkingSetupPassBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters during inflation, and the root is added by hand
    // afterwards. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_parking_setup_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParkingSetupPassBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break carries the failing id out of the block. Checks run
    // in the ids' alphabetical order, banner to vehicle_item, so with both header and progress
    // missing, header is the one reported.
    missingId: {
      id = R.id.banner;
      BannerComponent banner = ViewLookup.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      PrimaryButtonComponent confirmButton = ViewLookup.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.footer;
      ListFooterStandardComponent footer = ViewLookup.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      ContentHeaderComponent header = ViewLookup.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.payment_method_item;
      ListItemStandardActionableComponent paymentMethodItem = ViewLookup.findChildViewById(rootView, id);
      if (paymentMethodItem == null) {
        break missingId;
      }

      id = R.id.progress;
      ContainedSectionComponent progress = ViewLookup.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.vehicle_item;
      ListItemStandardActionableComponent vehicleItem = ViewLookup.findChildViewById(rootView, id);
      if (vehicleItem == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after every child
      // lookup has already succeeded.
      return new ParkingSetupPassBinding((LinearLayout) rootView, banner, confirmButton, footer, header, paymentMethodItem, progress, vehicleItem);
    }
    // Reached only by a break, with id still holding the lookup that failed; getResourceName turns
    // it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
