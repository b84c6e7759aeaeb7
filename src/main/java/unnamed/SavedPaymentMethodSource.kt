package unnamed

/**
 * The account's stored payment methods: finds the saved one whose type is among [allowedTypes].
 */
interface SavedPaymentMethodSource {
    fun findPaymentMethod(allowedTypes: List<PaymentMethodType>): PaymentMethodPrefModel?
}
