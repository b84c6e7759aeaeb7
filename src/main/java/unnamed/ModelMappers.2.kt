package unnamed

import unnamed.Importance.HighImportance
import unnamed.Importance.HighImportance.HighDisplayType
import unnamed.Importance.LowImportance
import unnamed.Importance.LowImportance.LowDisplayType
import unnamed.Importance.MediumImportance
import unnamed.Importance.MediumImportance.MediumDisplayType

/**
 * Flattens the nested station into the flat serial model; fromSerialModel below is its inverse and
 * must stay in step with it.
 */
private fun ChargingStation.toSerialModel(): ChargingStationContextModel =
    ChargingStationContextModel(
        id = id,
        ownerType = owner.ownerType,
        ownerLogoUrl = owner.image?.url,
        manualActivation = manualActivation,
        availabilityStatus = availabilityStatus,
        name = name,
        address = address,
        country = country,
        timeZone = timeZone,
        parkingType = parkingType,
        coordinates = coordinates.lat to coordinates.lng,
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        connectorGroups = connectorGroups.map { it.toSerialStop() },
    )

/**
 * kotlinx decodeFromString throws on malformed JSON or a missing required field, so a bad context
 * string fails here.
 */
fun ChargingStation.Companion.deserialize(context: String): ChargingStation =
    JsonProvider.build().decodeFromString<ChargingStationContextModel>(context).fromSerialModel()

fun ChargingStation.serialize(): String =
    JsonProvider.build().encodeToString(toSerialModel())

/**
 * These importance strings and the enum names in displayType are the only values fromPriorityDto
 * accepts, so they must not change independently.
 */
private fun Importance.toPriorityDto(): AdditionalInfoContextModel =
    when (this) {
        is HighImportance -> {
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

private fun ConnectorModel.fromSerialLeg(): FieldRecordDto =
    FieldRecordDto(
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
                // mapNotNull drops alerts with an unknown importance or display type, so a round
                // trip can lose entries without raising an error.
                it.fromPriorityDto()
            },
    )

private fun SectionDto.toSerialStop(): ConnectorGroupContextModel =
    ConnectorGroupContextModel(
        title = definition.title,
        subtitle = definition.subtitle,
        icon = definition.icon,
        availabilityStatus = availability.status,
        availabilityDescriptionShort = availability.description.shortName,
        availabilityDescriptionLong = availability.description.longName,
        usedAt = availability.usedAt,
        minimumCostPerUnitDescription = minimumCostPerUnitDescription,
        connectors = connectors.map { it.toSerialLeg() },
    )

private fun FieldRecordDto.toSerialLeg(): ConnectorModel =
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
                // Every Importance subtype converts, so unlike the reverse direction no alert is
                // dropped here.
                it.toPriorityDto()
            },
    )

/**
 * Rebuilds the definition and availability objects that toSerialStop flattened into one level.
 */
private fun ConnectorGroupContextModel.fromSerialStop(): SectionDto =
    SectionDto(
        definition =
            ConnectorGroupDefinition(
                title = title,
                subtitle = subtitle,
                icon = icon,
            ),
        availability =
            AvailabilityInfo(
                status = availabilityStatus,
                description =
                    AvailabilityDescription(
                        shortName = availabilityDescriptionShort,
                        longName = availabilityDescriptionLong,
                    ),
                usedAt = usedAt,
            ),
        minimumCostPerUnitDescription = minimumCostPerUnitDescription,
        connectors = connectors.map { it.fromSerialLeg() },
    )

/**
 * A missing logo URL gives an owner with no Image rather than an empty one.
 */
private fun ChargingStationContextModel.fromSerialModel(): ChargingStation =
    ChargingStation(
        id = id,
        owner =
            Park(
                ownerType = ownerType,
                image = ownerLogoUrl?.let { Image(it) },
            ),
        manualActivation = manualActivation,
        availabilityStatus = availabilityStatus,
        name = name,
        address = address,
        country = country,
        timeZone = timeZone,
        parkingType = parkingType,
        coordinates =
            Location(
                lat = coordinates.first.toDouble(),
                lng = coordinates.second.toDouble(),
            ),
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        connectorGroups = connectorGroups.map { it.fromSerialStop() },
    )

/**
 * An unknown importance level yields null instead of throwing.
 */
private fun AdditionalInfoContextModel.fromPriorityDto(): Importance? =
    when (importance) {
        "HIGH" -> toHighPriority()
        "MEDIUM" -> toMediumPriority()
        "LOW" -> toLowPriority()
        else -> null
    }

private fun AdditionalInfoContextModel.toMediumPriority(): MediumImportance? {
    val importanceDisplayType =
        try {
            // valueOf is case-sensitive and throws IllegalArgumentException for unknown names,
            // which is turned into null.
            MediumDisplayType.valueOf(displayType)
        } catch (e: IllegalArgumentException) {
            null
        } ?: return null
    return MediumImportance(importanceDisplayType, messages)
}

private fun AdditionalInfoContextModel.toLowPriority(): LowImportance? {
    val importanceDisplayType =
        try {
            LowDisplayType.valueOf(displayType)
        } catch (e: IllegalArgumentException) {
            null
        } ?: return null
    return LowImportance(importanceDisplayType, messages)
}

private fun AdditionalInfoContextModel.toHighPriority(): HighImportance? {
    val importanceDisplayType =
        try {
            HighDisplayType.valueOf(displayType)
        } catch (e: IllegalArgumentException) {
            null
        } ?: return null
    return HighImportance(importanceDisplayType, messages)
}
