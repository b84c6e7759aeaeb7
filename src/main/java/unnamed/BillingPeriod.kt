package unnamed

import com.solvezo.empark.data.api.common.models.Price

/**
 * The next payment of a subscription: its amount and date.
 */
data class BillingPeriod(
    val price: Price,
    val date: DateTimeValue?
)
