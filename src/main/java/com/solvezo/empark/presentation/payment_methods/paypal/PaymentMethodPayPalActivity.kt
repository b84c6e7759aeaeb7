/*
 * PayPal payment-method screen built on the shared payment-method base screen. It replaces the
 * default exit with a warning dialog offering exit or cancel. On creation it shows a default error
 * message and selects the "paypal" method before the base setup runs. It also reports payment
 * status changes to analytics under "PAYPAL".
 */
package com.solvezo.empark.presentation.payment_methods.paypal

import android.content.DialogInterface
import android.os.Bundle
import com.solvezo.empark.R
import unnamed.ErrorType
import unnamed.PaymentMethodBaseActivity
import unnamed.PaymentMethodTypeEvent
import java.util.Locale

class PaymentMethodPayPalActivity : PaymentMethodBaseActivity() {

    override fun confirmExit() {
        showExitDialog(
            getString(R.string.common_warning_alert_title),
            getString(R.string.paymentmethod_paypal_unfinished_close_error),
            getString(R.string.common_exit_button),
            getString(R.string.common_cancel_button),
            { dialog: DialogInterface, which: Int -> onExitConfirmed(dialog, which) },
            { dialog: DialogInterface, which: Int -> onStayClicked(dialog, which) }
        )
    }

    /**
     * Calls super.confirmExit because calling confirmExit would show this same dialog again
     * instead of leaving.
     */
    private fun onExitConfirmed(dialog: DialogInterface, which: Int) {
        super.confirmExit()
    }

    /**
     * Closes only the dialog, so the user stays on the screen.
     */
    private fun onStayClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        errorHandler().showError(ErrorType.ERROR_DEFAULT, getString(R.string.paymentmethod_paypal_other_error))
        // Locale.ROOT keeps the lowercasing the same on every device locale, so this always passes
        // "paypal".
        selectPaymentMethod("PAYPAL".lowercase(Locale.ROOT))
        super.onCreate(savedInstanceState)
    }

    override fun onPaymentStatusChanged(status: Boolean) {
        // Tracks under the uppercase "PAYPAL", while the selection call in onCreate passes the
        // lowercase form.
        analyticsTracker().track(PaymentMethodTypeEvent("PAYPAL"), status)
    }
}
