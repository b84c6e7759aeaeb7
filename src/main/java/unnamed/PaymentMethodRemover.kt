package unnamed


import io.reactivex.Observable
/**
 * Indicates that implementation is able to remove payment method.
 */
interface PaymentMethodRemover {
    /**
     * Takes the token of the method to remove; the Resource carries no payload.
     */
    fun removePaymentMethod(paymentMethodToken: String): Observable<Resource<Unit>>
}
