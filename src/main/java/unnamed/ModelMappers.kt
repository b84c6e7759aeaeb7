package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationParkingType

fun PolicyRef.isTelpark() = ownerType == OwnerType.TELPARK

/**
 * Scope kinds with no connector label map to null, so callers must handle null.
 */
fun ChargingStationParkingType.toSpotType(): ParkingLocationType? = when(this) {
    ChargingStationParkingType.PARKING_LOT -> ParkingLocationType.PARKING_LOT
    ChargingStationParkingType.PARKING_GARAGE -> ParkingLocationType.PARKING_GARAGE
    ChargingStationParkingType.ON_STREET -> ParkingLocationType.ON_STREET
    ChargingStationParkingType.UNDERGROUND_GARAGE -> ParkingLocationType.UNDERGROUND_GARAGE
    ChargingStationParkingType.ALONG_MOTORWAY -> ParkingLocationType.ALONG_MOTORWAY
    else -> null
}

/**
 * Returns null when the centre has no location. The position's description becomes expiredAt, and
 * expiredAt is null when no position is given.
 */
fun GeoCenter.toParkingSession(geoPosition: GeoPosition?): GeoRoute? {
    return this.location?.let { location ->
        GeoRoute(
            id = id,
            managedId = managedId,
            timeZone = timeZone,
            name = name,
            ownerType = OwnerType.fromValue(ownerId),
            locationDto = location,
            expiredAt = geoPosition?.description
        )
    }
}

/**
 * The view model id comes from managedId, not id. Without a location, this returns null.
 */
fun GeoCenter.toCardSession(geoPosition: GeoPosition?): SimpleParkViewModel? {
    return this.location?.let { location ->
        SimpleParkViewModel(
            id = managedId,
            name = name,
            locationDto = location,
            parkingSessionId = geoPosition?.description
        )
    }
}

fun Importance.HighImportance.toFirstShape(): ChargeRecordModel.First {
    return ChargeRecordModel.First(displayType, messages)
}

fun Importance.LowImportance.toSecondShape(): ChargeRecordModel.Second {
    return ChargeRecordModel.Second(displayType, messages)
}

fun Importance.MediumImportance.toThirdShape(): ChargeRecordModel.Third {
    return ChargeRecordModel.Third(displayType, messages)
}

/**
 * Medium maps to Third and Low to Second, so shape names do not follow importance order.
 */
fun Importance.toShape(): ChargeRecordModel {
    return when (this) {
        is Importance.HighImportance -> this.toFirstShape()
        is Importance.MediumImportance -> this.toThirdShape()
        is Importance.LowImportance -> this.toSecondShape()
    }
}

fun Badge.toPaymentDto() = PaymentDto(
    url = url,
    notes = notes
)

/**
 * The main amount and each entry in amounts are both parsed with DoubleParser and keep their own
 * currency codes.
 */
fun Amount.toRouteModel() = RouteModel(
    cost = PriceDescriptionItem(
        value = DoubleParser.parse(amount),
        description = currencyCode
    ),
    displayedCost = amounts.map {
        PriceDescriptionItem(
            value = DoubleParser.parse(it.amount),
            description = it.currencyCode
        )
    }
)
