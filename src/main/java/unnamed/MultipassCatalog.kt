package unnamed

/**
 * Catalog for the center named by centerManagedId; the badge may be absent.
 */
data class MultipassCatalog(
    val centerManagedId: String,
    val badge: Badge3?,
    val allowedPaymentMethodTypes: List<PaymentMethodType>,
    val products: List<Product>,
)
