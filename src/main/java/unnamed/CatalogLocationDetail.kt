/*
 * Models a catalog location's detail as a closed set of serializable variants. When it is decoded
 * polymorphically, the discriminator value selects the subclass by its serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.catalog.models.CatalogLocationDetailApiModel")
sealed class CatalogLocationDetail {

    /**
     * Badge defaults to null, so input without it still decodes. Details and connector groups are
     * required.
     */
    @Serializable
    @SerialName("CHARGING_STATION")
    data class ChargingStation(
        val badge: BadgeApiModel? = null,
        val details: CatalogChargingStationDetails,
        val connectorGroups: SafeApiList<CatalogConnectorGroupApiModel>
    ) : CatalogLocationDetail()

    @Serializable
    @SerialName("PARK")
    data class Park(
        val badge: BadgeApiModel? = null,
        val details: ParkDescriptionDetails,
        val productGroups: SafeApiList<ProductGroupApiModel>
    ) : CatalogLocationDetail()

    /**
     * Variant with no fields, selected when the discriminator reads UNKNOWN.
     */
    @Serializable
    @SerialName("UNKNOWN")
    data object Unknown : CatalogLocationDetail()
}
