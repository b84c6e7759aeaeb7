/*
 * Makes ChargingStationOwnerType usable in this package under the name OwnerType.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwnerType

typealias OwnerType = ChargingStationOwnerType
