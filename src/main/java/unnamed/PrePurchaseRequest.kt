package unnamed

/**
 * What a multipass pre-purchase is sent with: the park, the product, and the chosen vehicle and
 * payment method.
 */
data class PrePurchaseRequest(
    val park: SimpleParkViewModel,
    val product: MultipassProductViewModel,
    val vehicle: Vehicle,
    val paymentMethod: PaymentMethod
)
