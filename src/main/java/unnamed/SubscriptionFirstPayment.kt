/*
 * Price and optional start and end dates of a subscription's first payment.
 */
package unnamed

import kotlinx.datetime.LocalDateTime

data class SubscriptionFirstPayment(
    val price: com.solvezo.empark.data.api.common.models.Price,
    val startDate: LocalDateTime?,
    val endDate: LocalDateTime?
)
