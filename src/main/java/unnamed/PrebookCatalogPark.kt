/*
 * Holds a park's managed id, minimum price and route features.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price

data class PrebookCatalogPark(
    val centerManagedId: String,
    val minimumPrice: Price,
    val features: List<ParkRoute>
)
