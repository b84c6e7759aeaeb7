/*
 * Serializable badge model pairing content text with a type, under an explicit serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.common.models.BadgeApiModel")
data class BadgeApiModel(
  val content: String,
  val type: String
)
