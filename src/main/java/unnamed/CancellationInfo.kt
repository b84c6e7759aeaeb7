package unnamed

import com.solvezo.empark.data.api.common.models.Price

/**
 * The payment of a subscription that failed and can be retried: its amount.
 */
data class CancellationInfo(
    val price: Price
)
