/*
 * Holds one labelled group of payment method items for display.
 */
package unnamed

data class PaymentMethodGroupViewModel(
    val label: String,
    val paymentMethods: List<PaymentMethodGroupItemVSO>
)
