package unnamed

/**
 * Holds the payment method groups returned by the API.
 */
@PY1
data class PaymentMethodsResponseApiModel(
    val groups: SafeApiList<PaymentMethodGroup>
)
