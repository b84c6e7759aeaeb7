/*
 * Product model for the multipass API, serialized with kotlinx.serialization: @SerialName pins
 * each JSON key, and costPerUnit falls back to null when the input lacks it.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.multipass.models.MultipassProductApiModel")
data class MultipassProductApiModel (
	@SerialName("id") val id: String,
	@SerialName("name") val name: String,
	@SerialName("type") val type: String,
	@SerialName("value") val value: String,
	@SerialName("price") val price: Price,
	@SerialName("costPerUnit") val costPerUnit: Price? = null
)
