package unnamed

import java.io.Serializable

/**
 * Mode of payment methods: selecting one of them or managing them.
 */
sealed interface PaymentMethodSelection : Serializable {
    data class Select internal constructor(
        val allowedPaymentMethodTypes: List<PaymentMethodType>,
        val selectedPaymentMethodId: String?
    ) : PaymentMethodSelection

    /**
     * As a data object, it keeps a single instance across Java serialization.
     */
    data object Manage : PaymentMethodSelection
}
