/*
 * Groups a center's multipass products with its optional badge and its allowed payment method
 * types.
 */
package unnamed

import com.solvezo.empark.data.api.multipass.models.MultipassProduct

data class MultipassCatalog(
    val centerManagedId: String,
    val badge: StatusBadge?,
    val allowedPaymentMethodTypes: List<PaymentMethodType>,
    val products: List<MultipassProduct>,
)
