package unnamed

import io.reactivex.Single

/**
 * Removes a payment method by its token; the Resource tells whether it was removed.
 */
interface PaymentMethodRemovalContract {
    fun removePaymentMethod(paymentMethodToken: String): Single<Resource<Unit>>
}
