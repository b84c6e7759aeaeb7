/*
 * Credit-card variant of the add-payment-method screen, built on PaymentMethodActivity. It
 * registers a card-specific default error text at creation, reports each loading-state change as a
 * credit-card add-payment-method event, and asks for confirmation before leaving an unfinished
 * form.
 */
package com.solvezo.empark.presentation.payment_methods.creditcard

import android.os.Bundle
import com.solvezo.empark.R
import unnamed.AddPaymentMethodAction
import unnamed.ErrorCause
import unnamed.PaymentMethodActivity

class PaymentMethodsAddCreditCardActivity : PaymentMethodActivity() {
	override fun onLoadingStatusChanged(status: Boolean) {
		// Each loading toggle is sent with the card type tag and the new status flag.
		eventsFacade.dispatchActionEvent(AddPaymentMethodAction("CREDIT_CARD"), status)
	}

	override fun onActivityExit() {
		val msg = getString(R.string.common_warning_alert_title)
		val message = getString(R.string.paymentmethod_credit_card_unfinished_close_error)
		val positive = getString(R.string.common_exit_button)
		val negative = getString(R.string.common_cancel_button)
		// Only the positive button leaves (finish, then the exit transition); cancelling keeps the form open.
		showTwoButtonDialog(msg, message, positive, negative,
			{ _, _ ->
				finish()
				super.onActivityExit()
			},
			null)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Registered ahead of super.onCreate, so the card text is the ERROR_DEFAULT message before
		// base setup runs.
		responseHandler.putValue(ErrorCause.ERROR_DEFAULT, getString(R.string.payment_method_card_error))
		super.onCreate(savedInstanceState)
	}
}
