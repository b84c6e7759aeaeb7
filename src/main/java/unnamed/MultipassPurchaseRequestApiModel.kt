/*
 * Request body for a multipass purchase that holds only the promise id and is serialized under a
 * fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.multipass.models.MultipassPurchaseRequestApiModel")
internal data class MultipassPurchaseRequestApiModel(
  private val promiseId: String
)
