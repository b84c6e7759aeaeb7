/*
 * Tells whether the user has debt. total defaults to null when it is absent from the payload.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.paymentMethods.models.UserDebtApiModel")
data class UserDebtApiModel(
    val hasDebt: Boolean,
    val total: Price? = null
)
