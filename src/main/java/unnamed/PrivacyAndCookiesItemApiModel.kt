/*
 * Carries one privacy or cookies item from the API, serialized under a fixed qualified name, with
 * its acceptance status kept as a raw string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.privacy.models.PrivacyAndCookiesItemApiModel")
data class PrivacyAndCookiesItemApiModel(
  val id: String,
  val title: String,
  val description: String,
  val acceptanceStatus: String,
)
