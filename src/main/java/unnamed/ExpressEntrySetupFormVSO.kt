/*
 * Holds the express entry setup form state as a Serializable value, in which only the payment
 * method may be null.
 */
package unnamed

import java.io.Serializable

data class ExpressEntrySetupFormVSO(
    val availablePaymentMethodTypes: List<PaymentMethodType>,
    val shouldUseBiometricsConfirmationDialog: Boolean,
    val vehicle: VehicleVSO,
    val paymentMethod: PaymentMethodVSO?,
    val isEndDateToggleOn: Boolean,
    val endDatePickerInfo: EndDatePickerInfo
) : Serializable
