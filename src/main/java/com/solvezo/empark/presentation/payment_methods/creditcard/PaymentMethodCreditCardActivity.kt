/*
 * Credit-card version of the payment method setup screen. It fills the base activity's payment
 * type and error-message table before the base onCreate runs. It reports save enablement to the
 * repository under the CREDIT_CARD payment type. A close request becomes a confirm dialog: only
 * the exit button reaches the base close behaviour, and cancel just dismisses the dialog.
 */
package com.solvezo.empark.presentation.payment_methods.creditcard

import android.content.DialogInterface
import android.os.Bundle
import com.solvezo.empark.R
import unnamed.ErrorCause
import unnamed.PaymentMethodBaseActivity
import unnamed.PaymentType

class PaymentMethodCreditCardActivity : PaymentMethodBaseActivity() {

    private fun onCloseConfirmed(di: DialogInterface, i: Int) {
        // Calls the base implementation directly, so confirming does not run the dialog-showing
        // override below again.
        super.onCloseRequested()
    }

    private fun onCloseCancelled(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lowercased here, giving "credit_card", while setSaveEnabled passes the uppercase form to
        // PaymentType.
        paymentType = "CREDIT_CARD".lowercase()
        errorMessages[ErrorCause.ERROR_CAUSE_INVALID_INFO] = getString(R.string.paymentmethod_card_invalid_info_error)
        errorMessages[ErrorCause.ERROR_CAUSE_CANCELLED] = getString(R.string.card_setup_error_cause_cancelled_android)
        errorMessages[ErrorCause.ERROR_CAUSE_EXPIRED] = getString(R.string.paymentmethod_card_expired_error)
        errorMessages[ErrorCause.ERROR_CAUSE_INVALID_RESPONSE] = getString(R.string.paymentmethod_card_unexpected_error)
        errorMessages[ErrorCause.ERROR_CAUSE_NOT_SUPPORTED] = getString(R.string.paymentmethod_card_not_supported_error)
        errorMessages[ErrorCause.ERROR_DEFAULT] = getString(R.string.common_generic_error)
        super.onCreate(savedInstanceState)
    }

    override fun setSaveEnabled(status: Boolean) {
        paymentMethodsRepository.setEnabled(PaymentType("CREDIT_CARD"), status)
    }

    override fun onCloseRequested() {
        showAlertDialog(
            title = getString(R.string.common_warning_alert_title),
            message = getString(R.string.paymentmethod_credit_card_unfinished_close_error),
            positiveButtonTitle = getString(R.string.common_exit_button),
            negativeButtonTitle = getString(R.string.common_cancel_button),
            onPositiveButtonClick = { di, i -> onCloseConfirmed(di, i) },
            onNegativeButtonClick = { di, i -> onCloseCancelled(di, i) })
    }
}
