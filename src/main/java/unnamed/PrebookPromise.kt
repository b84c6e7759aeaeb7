/*
 * Priced prebook offer that ties a promise and a session to a plate, a total and its breakdown
 * into base, fees, discounts and modifiers. The start date, validUntil, fees and discounts may be
 * absent.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import kotlinx.datetime.LocalDateTime

data class PrebookPromise(
        val promiseId : String,
        val sessionId : String,
        val startDate : LocalDateTime?,
        val validUntil : LocalDateTime?,
        val plate : VehiclePlate,
        val totalCost : Price,
        val base : PriceDescription,
        val priceModifiers : PriceModifiers,
        val fees : PriceDescription?,
        val discounts : PriceDescription?
)
