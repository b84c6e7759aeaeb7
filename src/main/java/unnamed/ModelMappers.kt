/*
 * Maps between API, domain and view models: parking centres, importance levels, price
 * descriptions, and charging stations to and from a JSON string. serialize flattens a
 * ChargingStation into ChargingStationContextModel and encodes it with ApiJson.json. deserialize
 * decodes that model and rebuilds the nested station through toChargingStation. Connectors pass
 * through ConnectorRecord both ways: Connector to ConnectorRecord to ConnectorModel going out, and
 * ConnectorModel to ConnectorRecord to Connector coming back. Importance levels travel as
 * importance and displayType strings, and pairs that cannot be parsed are dropped.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.ApiImage
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwner
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationParkingType
import com.solvezo.empark.data.api.electric_vehicle.models.Connector
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroup
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailability
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailabilityDescription
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupDefinition
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import unnamed.Importance.HighImportance
import unnamed.Importance.HighImportance.HighDisplayType
import unnamed.Importance.LowImportance
import unnamed.Importance.LowImportance.LowDisplayType
import unnamed.Importance.MediumImportance
import unnamed.Importance.MediumImportance.MediumDisplayType

/**
 * Compares the owner with one OwnerType constant, so every other owner gives false.
 */
fun ParkingCenterInfo.isTelpark() = owner == OwnerType.TELPARK

/**
 * Maps the five listed parking types one to one; any other ChargingStationParkingType gives null,
 * which callers must allow for.
 */
fun ChargingStationParkingType.toParkingLocationType(): ParkingLocationType? = when(this) {
    ChargingStationParkingType.PARKING_LOT -> ParkingLocationType.PARKING_LOT
    ChargingStationParkingType.PARKING_GARAGE -> ParkingLocationType.PARKING_GARAGE
    ChargingStationParkingType.ON_STREET -> ParkingLocationType.ON_STREET
    ChargingStationParkingType.UNDERGROUND_GARAGE -> ParkingLocationType.UNDERGROUND_GARAGE
    ChargingStationParkingType.ALONG_MOTORWAY -> ParkingLocationType.ALONG_MOTORWAY
    else -> null
}

/**
 * Returns null when the centre has no location. The position's description becomes the address, and
 * the address is null when no position is given.
 */
fun GeoCenter.toParkingCenterInfo(geoPosition: GeoPosition?): ParkingCenterInfo? {
    // The location is flattened into a (lat, lng) pair here, while toSimpleParkViewModel keeps the
    // location object itself; the owner comes from OwnerType.fromValue on the raw owner id.
    return this.location?.let { location ->
        ParkingCenterInfo(
            centerId = id,
            centerManagedId = managedId,
            timeZoneId = timeZone,
            name = name,
            owner = OwnerType.fromValue(ownerId),
            coordinates = location.lat to location.lng,
            address = geoPosition?.description
        )
    }
}

/**
 * A lighter view model keyed only by managedId; as with toParkingCenterInfo, a missing location
 * gives null and a missing position gives a null address.
 */
fun GeoCenter.toSimpleParkViewModel(geoPosition: GeoPosition?): SimpleParkViewModel? {
    return this.location?.let { location ->
        SimpleParkViewModel(
            centerManagedId = managedId,
            name = name,
            coordinates = location,
            address = geoPosition?.description
        )
    }
}

/**
 * Each of these three mappers copies displayType and messages into the AdditionalInfo subtype of
 * the same level.
 */
fun Importance.HighImportance.toHighAdditionalInfo(): AdditionalInfo.High {
    return AdditionalInfo.High(displayType, messages)
}

fun Importance.LowImportance.toLowAdditionalInfo(): AdditionalInfo.Low {
    return AdditionalInfo.Low(displayType, messages)
}

fun Importance.MediumImportance.toMediumAdditionalInfo(): AdditionalInfo.Medium {
    return AdditionalInfo.Medium(displayType, messages)
}

/**
 * With no else branch, this when compiles only because the three subtypes cover every Importance,
 * so a new level needs a new branch here.
 */
fun Importance.toAdditionalInfo(): AdditionalInfo {
    return when (this) {
        is Importance.HighImportance -> this.toHighAdditionalInfo()
        is Importance.MediumImportance -> this.toMediumAdditionalInfo()
        is Importance.LowImportance -> this.toLowAdditionalInfo()
    }
}

fun StatusBadge.toBadgeCopy() = StatusBadge(
    text = text,
    tone = tone
)

/**
 * The total and every parcel have their cost passed through formatPrice; parcels keep their order
 * in displayedCost, and no parcels gives an empty list.
 */
fun PriceDescription.toRouteModel() = PriceLine(
    cost = PriceDescriptionItem(
        cost = cost.formatPrice(),
        description = description
    ),
    displayedCost = parcels.map {
        PriceDescriptionItem(
            cost = it.cost.formatPrice(),
            description = it.description
        )
    }
)

/**
 * Flattens the nested station into the flat serial model; toChargingStation below is its inverse and
 * must stay in step with it.
 */
private fun ChargingStation.toContextModel(): ChargingStationContextModel =
    ChargingStationContextModel(
        id = id,
        ownerType = owner.type,
        ownerLogoUrl = owner.logo?.url,
        manualActivation = manualActivation,
        availabilityStatus = availabilityStatus,
        name = name,
        address = address,
        country = country,
        timeZone = timeZone,
        parkingType = parkingType,
        coordinates = coordinates.lat to coordinates.lng,
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        connectorGroups = connectorGroups.map { it.toContextModel() },
    )

/**
 * Text that does not decode into ChargingStationContextModel makes decodeFromString throw, and a
 * null group usedAt or connector lastUpdated makes the rebuild throw on !!.
 */
fun ChargingStation.Companion.deserialize(context: String): ChargingStation =
    ApiJson.json.decodeFromString<ChargingStationContextModel>(context).toChargingStation()

/**
 * Both directions use ApiJson.json, so its settings fix the format; the result is not a full copy
 * of the station, because connectors lose fields on the way through ConnectorRecord.
 */
fun ChargingStation.serialize(): String =
    ApiJson.json.encodeToString(toContextModel())

/**
 * These importance strings and the enum names in displayType are the only values toImportance
 * accepts, so they must not change independently.
 */
private fun Importance.toContextModel(): AdditionalInfoContextModel =
    when (this) {
        is HighImportance -> {
            // displayType.name is the enum constant's name, which valueOf in toHighImportance
            // reads back, so a HighImportance is stored as importance "HIGH" with its constant's
            // name.
            AdditionalInfoContextModel(
                importance = "HIGH",
                displayType = displayType.name,
                messages = messages,
            )
        }
        is MediumImportance -> {
            AdditionalInfoContextModel(
                importance = "MEDIUM",
                displayType = displayType.name,
                messages = messages,
            )
        }
        is LowImportance -> {
            AdditionalInfoContextModel(
                importance = "LOW",
                displayType = displayType.name,
                messages = messages,
            )
        }
    }

/**
 * toConnector does not read additionalInfo, so alerts parsed here are not carried into a
 * Connector.
 */
private fun ConnectorModel.toFieldRecord(): ConnectorRecord =
    ConnectorRecord(
        id = id,
        name = name,
        chargerType = chargerType,
        label = label,
        serialNumber = serialNumber,
        maxPower = maxPower,
        code = code,
        isEnabled = isEnabled,
        status = status,
        lastUpdated = lastUpdated,
        additionalInfo =
            alerts.mapNotNull {
                // mapNotNull drops alerts that toImportance cannot parse; of alerts with
                // importance "HIGH" and "URGENT", only the first can survive, and only if its
                // displayType names a HighDisplayType constant.
                it.toImportance()
            },
    )

/**
 * The station holds the API's connectors; the serial model keeps them in the app's connector shape,
 * read as ChargingApiConverters reads the connector shape: chargingPointId goes into name, name into
 * label, description into serialNumber, power into maxPower and costPerUnitDescription into code;
 * isEnabled is false and there is no additional info. The current tariff is not kept.
 */
private fun Connector.toFieldRecord(): ConnectorRecord =
    ConnectorRecord(id, chargingPointId, type, name, description, power, costPerUnitDescription, false, status,
        Instant.fromEpochMilliseconds(usedAt.value.time).toLocalDateTime(TimeZone.UTC), emptyList())

/**
 * Arguments are positional in the same order as Connector.toFieldRecord, so reordering either
 * constructor's parameters could swap same-typed fields without a compile error. lastUpdated must
 * be non-null or !! throws; records from Connector.toFieldRecord always set it. Converting through
 * UTC on both sides keeps the epoch milliseconds, so 1000 ms comes back as 1000 ms.
 */
private fun ConnectorRecord.toConnector(): Connector =
    Connector(id, name, chargerType, label, serialNumber, maxPower, code, null, status,
        ApiDate(java.util.Date(lastUpdated!!.toInstant(TimeZone.UTC).toEpochMilliseconds())))

/**
 * Flattens definition and availability into one level; usedAt becomes a UTC LocalDateTime, and
 * each connector passes through ConnectorRecord into a ConnectorModel.
 */
private fun ConnectorGroup.toContextModel(): ConnectorGroupContextModel =
    ConnectorGroupContextModel(
        title = groupDefinition.title,
        subtitle = groupDefinition.subtitle,
        icon = groupDefinition.icon,
        status = availability.status,
        availabilityDescriptionShort = availability.description.short,
        availabilityDescriptionLong = availability.description.long,
        usedAt = Instant.fromEpochMilliseconds(availability.usedAt.value.time).toLocalDateTime(TimeZone.UTC),
        minimumCostPerUnitDescription = minimumCostPerUnitDescription,
        connectors = connectors.map { it.toFieldRecord().toConnectorModel() },
    )

/**
 * Turns each additional info Importance back into an alert through Importance.toContextModel, the
 * inverse of toImportance for values it recognises.
 */
private fun ConnectorRecord.toConnectorModel(): ConnectorModel =
    ConnectorModel(
        id = id,
        name = name,
        chargerType = chargerType,
        label = label,
        serialNumber = serialNumber,
        maxPower = maxPower,
        code = code,
        isEnabled = isEnabled,
        status = status,
        lastUpdated = lastUpdated,
        alerts =
            additionalInfo.map {
                it.toContextModel()
            },
    )

/**
 * Rebuilds the definition and availability objects that ConnectorGroup.toContextModel flattened into one level.
 */
private fun ConnectorGroupContextModel.toConnectorGroup(): ConnectorGroup =
    ConnectorGroup(
        groupDefinition =
            ConnectorGroupDefinition(
                title = title,
                subtitle = subtitle,
                icon = icon,
            ),
        availability =
            ConnectorGroupAvailability(
                status = status,
                description =
                    ConnectorGroupAvailabilityDescription(
                        short = availabilityDescriptionShort,
                        long = availabilityDescriptionLong,
                    ),
                usedAt = ApiDate(java.util.Date(usedAt!!.toInstant(TimeZone.UTC).toEpochMilliseconds())),
            ),
        minimumCostPerUnitDescription = minimumCostPerUnitDescription,
        connectors = connectors.map { it.toFieldRecord().toConnector() },
    )

/**
 * Reverses ChargingStation.toContextModel: owner and GeoPoint are rebuilt from flat fields, and
 * ApiImage is created only when a logo URL was stored, so a station without a logo stays without
 * one.
 */
private fun ChargingStationContextModel.toChargingStation(): ChargingStation =
    ChargingStation(
        id = id,
        owner =
            ChargingStationOwner(
                type = ownerType,
                logo = ownerLogoUrl?.let { ApiImage(it) },
            ),
        manualActivation = manualActivation,
        availabilityStatus = availabilityStatus,
        name = name,
        address = address,
        country = country,
        timeZone = timeZone,
        parkingType = parkingType,
        coordinates =
            GeoPoint(
                lat = coordinates.first.toDouble(),
                lng = coordinates.second.toDouble(),
            ),
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        connectorGroups = connectorGroups.map { it.toConnectorGroup() },
    )

/**
 * Matching is exact and case sensitive, so "high" or any unknown importance gives null, as does a
 * known importance whose displayType fails to parse.
 */
private fun AdditionalInfoContextModel.toImportance(): Importance? =
    when (importance) {
        "HIGH" -> toHighImportance()
        "MEDIUM" -> toMediumImportance()
        "LOW" -> toLowImportance()
        else -> null
    }

/**
 * valueOf throws IllegalArgumentException for a name that is not a MediumDisplayType constant; the
 * catch turns that into null and the elvis returns null from the whole function.
 */
private fun AdditionalInfoContextModel.toMediumImportance(): MediumImportance? {
    val importanceDisplayType =
        try {
            MediumDisplayType.valueOf(displayType)
        } catch (e: IllegalArgumentException) {
            null
        } ?: return null
    return MediumImportance(importanceDisplayType, messages)
}

/**
 * Same parsing as toMediumImportance, against LowDisplayType.
 */
private fun AdditionalInfoContextModel.toLowImportance(): LowImportance? {
    val importanceDisplayType =
        try {
            LowDisplayType.valueOf(displayType)
        } catch (e: IllegalArgumentException) {
            null
        } ?: return null
    return LowImportance(importanceDisplayType, messages)
}

/**
 * Same parsing as toMediumImportance, against HighDisplayType.
 */
private fun AdditionalInfoContextModel.toHighImportance(): HighImportance? {
    val importanceDisplayType =
        try {
            HighDisplayType.valueOf(displayType)
        } catch (e: IllegalArgumentException) {
            null
        } ?: return null
    return HighImportance(importanceDisplayType, messages)
}
