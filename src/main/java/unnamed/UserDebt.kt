/*
 * Tells whether the user owes money, with an optional total.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price

data class UserDebt(
    val hasDebt: Boolean,
    val total: Price? = null,
)
