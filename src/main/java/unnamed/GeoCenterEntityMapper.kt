package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentType

/**
 * A stored geo center as the app's [GeoCenter]: a type the app does not know is UNKNOWN, an
 * offense payment type it does not know is null.
 */
internal fun GeoCenterEntity.toDto(): GeoCenter = GeoCenter(
    id = id,
    managedId = managedId,
    type = ParkingCenterType.values().firstOrNull { it.name == type } ?: ParkingCenterType.UNKNOWN,
    name = name,
    country = country,
    currency = currency,
    timeZone = timeZone,
    ownerId = ownerId,
    location = location,
    metadata = metadata,
    offensePaymentType = OffensePaymentType.values().firstOrNull { it.name == offensePaymentType },
)
