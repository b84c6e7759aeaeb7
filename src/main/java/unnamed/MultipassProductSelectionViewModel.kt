/*
 * Groups a park, a multipass product and the payment method types allowed.
 */
package unnamed

data class MultipassProductSelectionViewModel(
    val park: SimpleParkViewModel,
    val product: MultipassProductViewModel,
    val allowedPaymentMethodTypes: List<PaymentMethodType>
)
