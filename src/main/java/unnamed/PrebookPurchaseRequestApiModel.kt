/*
 * Serializable request body carrying only a promise id, under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.prebooks.models.PrebookPurchaseRequestApiModel")
data class PrebookPurchaseRequestApiModel(val promiseId: String)
