/*
 * Immutable data sent to pre-purchase a multipass product for one vehicle plate.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price

data class MultipassPrePurchaseRequest(
    val productId: String,
    val centerManagedId: String,
    val cost: Price,
    val plate: VehiclePlate,
    val paymentMethodId: String
)
