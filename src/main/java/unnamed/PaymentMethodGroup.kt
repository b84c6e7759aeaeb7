package unnamed

/**
 * Holds the payment methods shown under one label.
 */
data class PaymentMethodGroup(
    val label: String,
    val paymentMethods: List<PaymentMethodGroupItem>
)
