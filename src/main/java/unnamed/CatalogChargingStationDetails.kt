/*
 * Serializable catalog details for a charging station; description and parkingType default to null
 * when absent, while the other fields must be present.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.catalog.models.CatalogChargingStationDescriptionDetailsApiModel")
data class CatalogChargingStationDetails(
    val id: String,
    val chargingStationId: String,
    val name: String,
    val description: String? = null,
    val owner: Owner,
    val parkingType: String? = null
) {
    /**
     * Prints the serial name's simple class name, not CatalogChargingStationDetails, so the text
     * matches the serialized type name.
     */
    override fun toString(): String =
        "CatalogChargingStationDescriptionDetailsApiModel(id=$id, chargingStationId=$chargingStationId, " +
            "name=$name, description=$description, owner=$owner, parkingType=$parkingType)"
}
