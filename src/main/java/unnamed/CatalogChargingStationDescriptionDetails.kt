/*
 * Holds the descriptive data of one catalog charging station: its own id, the station id it
 * belongs to, name, owner, and an optional description and parking type.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwner
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationParkingType

data class CatalogChargingStationDescriptionDetails(
        val id: String,
        val chargingStationId: String,
        val name: String,
        val description: String?,
        val owner: ChargingStationOwner,
        val parkingType: ChargingStationParkingType?
)
