package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.datetime.LocalDateTime

/**
 * The next payment of a subscription: its amount and date.
 */
data class BillingPeriod(
    val price: Price,
    val date: LocalDateTime?
)
