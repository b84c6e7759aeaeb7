/*
 * Binds the views of the payment confirmation layout to typed fields, including three nested
 * bindings: the charges, the no-payment-method state and the payment method cell. inflate creates
 * the layout and passes its root to bind. bind looks up each required child in a fixed order and
 * builds the nested bindings as it goes. Any missing view stops binding with a
 * NullPointerException that names that view's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.RetryComponent;

/**
 * Holds the views of R.layout.activity_payment_confirmation that the payment confirmation screens touch.
 */
public final class PaymentConfirmationBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it. A different root type throws
   * ClassCastException, but only after every child lookup has succeeded.
   */
  private final LinearLayout rootView;

  public final PaymentConfirmationChargesBinding chargesLayout;

  public final Button confirmButton;

  public final View contentLayout;

  public final PaymentConfirmationEmptyBinding noPaymentMethodLayout;

  public final PaymentConfirmationPaymentMethodCellBinding paymentMethodCell;

  public final RetryComponent retryComponent;

  private PaymentConfirmationBinding(LinearLayout rootView, PaymentConfirmationChargesBinding chargesLayout, Button confirmButton, View contentLayout, PaymentConfirmationEmptyBinding noPaymentMethodLayout, PaymentConfirmationPaymentMethodCellBinding paymentMethodCell, RetryComponent retryComponent) {
    this.rootView = rootView;
    this.chargesLayout = chargesLayout;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.noPaymentMethodLayout = noPaymentMethodLayout;
    this.paymentMethodCell = paymentMethodCell;
    this.retryComponent = retryComponent;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentConfirmationBinding inflate(LayoutInflater inflater) {
    // With no parent, the layout is created detached and is never added to a view group.
    return inflate(inflater, null, false);
  }

  public static PaymentConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.activity_payment_confirmation, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentConfirmationBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.charges_layout;
      View chargesLayoutRoot = ViewLookup.findChildViewById(rootView, id);
      if (chargesLayoutRoot == null) {
        break missingId;
      }
      // The nested bind checks its own children now, so a child missing there is reported before
      // confirm_button is even looked up.
      PaymentConfirmationChargesBinding chargesLayout = PaymentConfirmationChargesBinding.bind(chargesLayoutRoot);

      id = R.id.confirm_button;
      Button confirmButton = ViewLookup.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // Only the presence of content_layout is checked; it is kept as a plain View.
      View contentLayout = ViewLookup.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.no_payment_method_layout;
      View noPaymentMethodLayoutRoot = ViewLookup.findChildViewById(rootView, id);
      if (noPaymentMethodLayoutRoot == null) {
        break missingId;
      }
      PaymentConfirmationEmptyBinding noPaymentMethodLayout = PaymentConfirmationEmptyBinding.bind(noPaymentMethodLayoutRoot);

      id = R.id.payment_method_cell;
      View paymentMethodCellRoot = ViewLookup.findChildViewById(rootView, id);
      if (paymentMethodCellRoot == null) {
        break missingId;
      }
      PaymentConfirmationPaymentMethodCellBinding paymentMethodCell = PaymentConfirmationPaymentMethodCellBinding.bind(paymentMethodCellRoot);

      id = R.id.retry_component;
      RetryComponent retryComponent = ViewLookup.findChildViewById(rootView, id);
      if (retryComponent == null) {
        break missingId;
      }

      return new PaymentConfirmationBinding((LinearLayout) rootView, chargesLayout, confirmButton, contentLayout, noPaymentMethodLayout, paymentMethodCell, retryComponent);
    }
    // getResourceName gives the full package:type/entry name of the id stored last, so the message
    // names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
