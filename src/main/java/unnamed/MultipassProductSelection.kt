package unnamed

import java.io.Serializable

/**
 * The product picked on the multipass map or list, with its park and the payment method types it
 * may be paid with; it travels to the setup screen as an intent extra.
 */
data class MultipassProductSelection(
    val park: SimpleParkVso,
    val product: MultipassProductVso,
    val allowedPaymentMethodTypes: List<PaymentMethodType>
) : Serializable
