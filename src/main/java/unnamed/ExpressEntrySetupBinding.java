/*
 * Looks up the five required child views of the express entry setup screen once and keeps them as
 * final fields, so callers reach them without calling findViewById again. inflate builds the
 * layout and passes it to bind, and bind can also wrap a view inflated elsewhere. A missing id
 * stops binding with a NullPointerException, so a binding that is returned has every field set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent;
import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the activity_express_entry_setup layout, whose root is a
 * LinearLayout.
 */
public final class ExpressEntrySetupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListItemStandardActionableComponent vehicleItem;

  @NonNull
  public final ListItemStandardActionableComponent paymentMethodItem;

  @NonNull
  public final ListItemStandardToggleComponent endDateToggleItem;

  @NonNull
  public final ListItemStandardActionableComponent activationLimitItem;

  @NonNull
  public final Button ctaButton;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private ExpressEntrySetupBinding(@NonNull LinearLayout rootView, @NonNull ListItemStandardActionableComponent vehicleItem, @NonNull ListItemStandardActionableComponent paymentMethodItem, @NonNull ListItemStandardToggleComponent endDateToggleItem, @NonNull ListItemStandardActionableComponent activationLimitItem, @NonNull Button ctaButton) {
    this.rootView = rootView;
    this.vehicleItem = vehicleItem;
    this.paymentMethodItem = paymentMethodItem;
    this.endDateToggleItem = endDateToggleItem;
    this.activationLimitItem = activationLimitItem;
    this.ctaButton = ctaButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpressEntrySetupBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and attachToRoot false, so the root's layout_
    // attributes have no parent to apply to. The caller must attach getRoot() itself, for example
    // through setContentView.
    return bind(inflater.inflate(R.layout.activity_express_entry_setup, null, false));
  }

  @NonNull
  public static ExpressEntrySetupBinding bind(@NonNull View rootView) {
    ListItemStandardActionableComponent vehicleItem = rootView.findViewById(R.id.vehicle_item);
    if (vehicleItem == null) {
      // getResourceName turns the numeric id into its package:id/name form, so the message names
      // the missing view. The checks below follow the same pattern in field order.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vehicle_item));
    }
    ListItemStandardActionableComponent paymentMethodItem = rootView.findViewById(R.id.payment_method_item);
    if (paymentMethodItem == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.payment_method_item));
    }
    ListItemStandardToggleComponent endDateToggleItem = rootView.findViewById(R.id.end_date_toggle_item);
    if (endDateToggleItem == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.end_date_toggle_item));
    }
    ListItemStandardActionableComponent activationLimitItem = rootView.findViewById(R.id.activation_limit_item);
    if (activationLimitItem == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activation_limit_item));
    }
    Button ctaButton = rootView.findViewById(R.id.cta_button);
    if (ctaButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cta_button));
    }
    // The cast throws ClassCastException if rootView is not a LinearLayout, and it runs only after
    // all five children have been found.
    return new ExpressEntrySetupBinding((LinearLayout) rootView, vehicleItem, paymentMethodItem, endDateToggleItem, activationLimitItem, ctaButton);
  }
}
