/*
 * Adds PayPal as a payment method. Loading changes are reported as an add-payment-method action
 * tagged PAYPAL. A PayPal-specific default error message is set before base creation, and leaving
 * the screen asks for confirmation first.
 */
package com.solvezo.empark.presentation.payment_methods.paypal

import android.os.Bundle
import com.solvezo.empark.R
import unnamed.AddPaymentMethodAction
import unnamed.ErrorCause
import unnamed.PaymentMethodActivity

class PaymentMethodsAddPayPalActivity : PaymentMethodActivity() {

    override fun onLoadingStatusChanged(status: Boolean) {
        eventsFacade.dispatchActionEvent(AddPaymentMethodAction("PAYPAL"), status)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        responseHandler.putValue(
            ErrorCause.ERROR_DEFAULT,
            getString(R.string.paymentmethod_paypal_other_error)
        )
        // This runs after putValue, so the PayPal default error is already in place when base
        // creation runs.
        super.onCreate(savedInstanceState)
    }

    override fun onActivityExit() {
        showTwoButtonDialog(
            getString(R.string.common_warning_alert_title),
            getString(R.string.paymentmethod_paypal_unfinished_close_error),
            getString(R.string.common_exit_button),
            getString(R.string.common_cancel_button),
            { _, _ -> finish(); super.onActivityExit() },
            null
        )
    }
}
