package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationBooleanSearchFilter as BooleanFlag
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSearchFilter as Flag
import unnamed.ChargingStationSearchRequestApiModel as FilterGroupDto
import unnamed.ChargingStationSearchRequestFilter as FilterItemDto
import unnamed.ChargingPoint as SourceRecordDto
import unnamed.ChargingStationSummary as OwnerSource
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSummary as StationSummary
import unnamed.ChargingSession as ExtendedRecordDto
import unnamed.ChargingSessionStatusResponse as FieldDto
import unnamed.ChargingStationApiModel as RuleSource
import unnamed.LegacyChargingStationApiModel as RuleSourceExt
import unnamed.ChargingStation as RuleDto
import unnamed.ChargingStationAvailabilityStatus as AvailabilityStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationParkingType as ParkingType
import unnamed.ChargingSessionConnector as ItemSource
import unnamed.SimpleConnectorApiModel as ItemSourceExt
import unnamed.SimpleConnector as ItemRecord
import unnamed.ConnectorApiModel as FieldSourceRecord
import unnamed.LegacyConnectorApiModel as FieldSourceRecordExt
import unnamed.LegacyConnectorGroup as ConnectorGroup
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroup as SectionDto
import com.solvezo.empark.data.api.electric_vehicle.models.Connector as FieldRecordDto
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupDefinition as KeyDto
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailability as TargetDto
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailabilityDescription as TargetRefDto
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailabilityStatus as TargetKind
import unnamed.ConnectorGroupAvailabilityDescriptionApiModel as TargetRefSource
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorStatus as FieldRole
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorType as ConnectorIcon
import unnamed.FilterOptionApiModel as ArgumentSource
import unnamed.EVFilterGroupApiModel as ArgumentListSource
import unnamed.Setting as ArgumentDto
import unnamed.VariableTariffApiModel as TreeSource
import unnamed.VariableTariff as TreeDto
import unnamed.VariableTariffDetailGroup as BranchSource
import unnamed.VariableTariffDetailsApiModel as LeafSource
import unnamed.VariableTariffElementApiModel as TwigSource
import unnamed.ChargingSessionStartRequest as RawSetting
import unnamed.ChargingSessionStartRequestApiModel as StartRequestApiModel
import unnamed.SimpleChargingStation as PayloadDto
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.common.models.ApiDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

public fun RawSetting.toStartRequestApiModel(): StartRequestApiModel {
    return StartRequestApiModel(
        this.connectorId,
        this.chargingPointId,
        this.plate.toPlateApiModel(),
        this.paymentMethodId
    )
}

public fun FilterNode.toSearchRequestApiModel(): FilterGroupDto {
    val filterItems = this.filters.map { it.toSearchRequestFilter() }
    // Exactly one of term or region is set, chosen by the node's subtype; filters are mapped the
    // same way for both.
    return when (this) {
        is FilterNode.WithTerm -> FilterGroupDto(this.term, null, filterItems)
        is FilterNode.WithRegion -> FilterGroupDto(null, this.region.toGeoRegionApiModel(), filterItems)
    }
}

private fun Flag.toSearchRequestFilter(): FilterItemDto.BooleanFilter {
    // This when is an expression, so a new Flag subtype will not compile until it gets a branch
    // here.
    return when (this) {
        is BooleanFlag -> FilterItemDto.BooleanFilter(this.id, this.value)
        // Flag is an open interface here; the app makes no other kind.
        else -> throw IllegalArgumentException("Unknown filter $this")
    }
}

public fun SourceRecord.toChargingPoint(): SourceRecordDto {
    val id = this.id
    val owner = this.owner.toChargingStationSummary()
    // Uses the extended item converter, so required and priorities carry over from the source.
    val item = this.item.toSimpleConnector()
    // valueOf needs the exact constant name, case included; anything else becomes UNKNOWN instead
    // of throwing, so the result keeps one entry per source item, in order, duplicates kept.
    val paymentMethodTypes = this.allowedPaymentMethodTypes.valuesCopy.map { type ->
        try {
            PaymentMethodType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            PaymentMethodType.UNKNOWN
        }
    }
    return SourceRecordDto(id, owner, item, paymentMethodTypes)
}

public fun ExtRecord.toChargingPoint(): SourceRecordDto {
    val id = this.id
    val owner = this.owner.toChargingStationSummary()
    // Goes through ChargingSessionConnector.toSimpleConnector, so required is always false and priorities are empty, unlike
    // SourceRecord.toChargingPoint.
    val item = this.item.toSimpleConnector()
    val paymentMethodTypes = this.allowedPaymentMethodTypes.valuesCopy.map { type ->
        try {
            PaymentMethodType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            PaymentMethodType.UNKNOWN
        }
    }
    return SourceRecordDto(id, owner, item, paymentMethodTypes)
}

public fun ExtendedSource.toChargingSession(): ExtendedRecordDto {
    val sessionId = this.sessionId
    val plate = this.plate.toPlate()
    // An unrecognised status becomes UNKNOWN rather than failing the whole conversion.
    val chargingStatus = try {
        ChargingSessionStatus.valueOf(this.status)
    } catch (e: IllegalArgumentException) {
        ChargingSessionStatus.UNKNOWN
    }
    // Absent dates stay null; the parser is called only for strings that are present.
    val startDate = this.startDate?.let { TemporalParser.parseDateTime(it) }
    val endDate = this.endDate?.let { TemporalParser.parseDateTime(it) }
    val consumedEnergy = this.consumedEnergy
    val connector = this.connector.toSimpleConnector()
    val chargingStation = this.chargingStation.toChargingStationSummary()
    val totalCost = this.totalCost
    val currentEstimatedCost = this.currentEstimatedCost
    val baseCost = this.baseCost?.toPriceDescription()
    val fees = this.fees?.toPriceDescription()
    val discounts = this.discounts?.toPriceDescription()
    val vehicleEvent = this.vehicleEvent.toPaymentMethod()
    return ExtendedRecordDto(
        sessionId,
        plate,
        chargingStatus,
        startDate,
        endDate,
        consumedEnergy,
        connector,
        chargingStation,
        totalCost,
        currentEstimatedCost,
        baseCost,
        fees,
        discounts,
        vehicleEvent
    )
}

public fun GroupSource.toGroupDto(): GroupRef {
    return GroupRef(this.id)
}

public fun FieldSource.toChargingSessionStatusResponse(): FieldDto {
    val id = this.id
    val fieldStatus = try {
        ChargingSessionStatus.valueOf(this.status)
    } catch (e: IllegalArgumentException) {
        ChargingSessionStatus.UNKNOWN
    }
    val value = this.value
    val cost = this.cost
    val startDate = this.startDate?.let { TemporalParser.parseDateTime(it) }
    val updatedDate = this.updatedDate?.let { TemporalParser.parseDateTime(it) }
    return FieldDto(id, fieldStatus, value, cost, startDate, updatedDate)
}

public fun RuleSource.toChargingStation(): RuleDto {
    val id = this.id
    val owner = this.owner.toChargingStationOwner()
    val manualActivation = this.manualActivation
    val availability = try {
        AvailabilityStatus.valueOf(this.availabilityStatus)
    } catch (e: IllegalArgumentException) {
        AvailabilityStatus.UNKNOWN
    }
    val name = this.name
    val address = this.address
    val country = this.country
    val timeZone = this.timeZone
    // A missing parking type stays null while an unrecognised one becomes UNKNOWN, so the two
    // cases stay distinguishable.
    val parking = this.parkingType?.let { type ->
        try {
            ParkingType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            ParkingType.UNKNOWN
        }
    }
    val coordinates = this.coordinates.toLocation()
    val paymentMethodTypes = this.allowedPaymentMethodTypes.valuesCopy.map { type ->
        try {
            PaymentMethodType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            PaymentMethodType.UNKNOWN
        }
    }
    // Groups keep source order, and each becomes one section.
    val sections = this.connectorGroups.valuesCopy.map { it.toConnectorGroup() }
    return RuleDto(
        id,
        owner,
        manualActivation,
        availability,
        name,
        address,
        country,
        timeZone,
        parking,
        coordinates,
        paymentMethodTypes,
        sections
    )
}

/**
 * Mirrors ChargingStationApiModel.toChargingStation field for field; only the section step differs, reading connector groups
 * through LegacyConnectorGroup.toConnectorGroup.
 */
public fun RuleSourceExt.toChargingStation(): RuleDto {
    val id = this.id
    val owner = this.owner.toChargingStationOwner()
    val manualActivation = this.manualActivation
    val availability = try {
        AvailabilityStatus.valueOf(this.availabilityStatus)
    } catch (e: IllegalArgumentException) {
        AvailabilityStatus.UNKNOWN
    }
    val name = this.name
    val address = this.address
    val country = this.country
    val timeZone = this.timeZone
    val parking = this.parkingType?.let { type ->
        try {
            ParkingType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            ParkingType.UNKNOWN
        }
    }
    val coordinates = this.coordinates.toLocation()
    val paymentMethodTypes = this.allowedPaymentMethodTypes.valuesCopy.map { type ->
        try {
            PaymentMethodType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            PaymentMethodType.UNKNOWN
        }
    }
    val sections = this.connectorGroups.valuesCopy.map { it.toConnectorGroup() }
    return RuleDto(
        id,
        owner,
        manualActivation,
        availability,
        name,
        address,
        country,
        timeZone,
        parking,
        coordinates,
        paymentMethodTypes,
        sections
    )
}

public fun OwnerSource.toChargingStationSummary(): StationSummary {
    val name = this.name
    val address = this.address
    val country = this.country
    val timeZone = this.timeZone
    val parking = this.parkingType?.let { type ->
        try {
            ParkingType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            ParkingType.UNKNOWN
        }
    }
    val coordinates = LatLngCoordinates(this.coordinates.lat, this.coordinates.lng)
    return StationSummary(name, address, country, timeZone, parking, coordinates)
}

private fun FieldSourceRecord.toConnector(): FieldRecordDto {
    // The app's connector (FieldRecordDto) holds no tariff and no notes, so hasTariffDetail and
    // additionalInfo are not carried over.
    val icon = try {
        ConnectorIcon.valueOf(this.type)
    } catch (e: IllegalArgumentException) {
        ConnectorIcon.UNKNOWN
    }
    val fieldRole = try {
        FieldRole.valueOf(this.status)
    } catch (e: IllegalArgumentException) {
        FieldRole.UNKNOWN
    }
    val date = this.usedAt.toApiDate()
    return FieldRecordDto(id, chargingPointId, icon, name, description, power, costPerUnitDescription, null, fieldRole, date)
}

/**
 * Built from the legacy connector shape, read the same way as ConnectorApiModel.toConnector.
 */
private fun FieldSourceRecordExt.toConnector(): FieldRecordDto {
    val icon = try {
        ConnectorIcon.valueOf(this.type)
    } catch (e: IllegalArgumentException) {
        ConnectorIcon.UNKNOWN
    }
    val fieldRole = try {
        FieldRole.valueOf(this.status)
    } catch (e: IllegalArgumentException) {
        FieldRole.UNKNOWN
    }
    val usedAt = this.usedAt.toApiDate()
    return FieldRecordDto(id, chargingPointId, icon, name, description, power, costPerUnitDescription, null, fieldRole, usedAt)
}

private fun SectionSource.toConnectorGroup(): SectionDto {
    val key = this.key.toConnectorGroupDefinition()
    val target = this.target.toConnectorGroupAvailability()
    val title = this.title
    val fields = this.fields.valuesCopy.map { it.toConnector() }
    return SectionDto(key, target, title, fields)
}

private fun ConnectorGroup.toConnectorGroup(): SectionDto {
    val key = this.groupDefinition.toConnectorGroupDefinition()
    val target = this.availability.toConnectorGroupAvailability()
    val minimumCostPerUnitDescription = this.minimumCostPerUnitDescription
    val fields = this.connectors.valuesCopy.map { it.toConnector() }
    // minimumCostPerUnitDescription takes the title slot that SectionSource.toConnectorGroup fills with the section
    // title.
    return SectionDto(key, target, minimumCostPerUnitDescription, fields)
}

private fun TargetSource.toConnectorGroupAvailability(): TargetDto {
    val targetKind = try {
        TargetKind.valueOf(this.kind)
    } catch (e: IllegalArgumentException) {
        TargetKind.UNKNOWN
    }
    val ref = this.ref.toAvailabilityDescription()
    // validUntil is always parsed; there is no null path here.
    val validUntil = this.validUntil.toApiDate()
    return TargetDto(targetKind, ref, validUntil)
}

private fun TargetRefSource.toAvailabilityDescription(): TargetRefDto {
    return TargetRefDto(this.shortDescription, this.longDescription)
}

private fun KeySource.toConnectorGroupDefinition(): KeyDto {
    val id = this.id
    // type is kept as a raw string, while icon is parsed to ConnectorIcon with an UNKNOWN
    // fallback.
    val type = this.type
    val icon = try {
        ConnectorIcon.valueOf(this.icon)
    } catch (e: IllegalArgumentException) {
        ConnectorIcon.UNKNOWN
    }
    return KeyDto(id, type, icon)
}

private fun ArgumentSource.toSetting(): ArgumentDto {
    // An unknown argument carries no default value, so only boolean arguments keep one.
    return when (this) {
        is ArgumentSource.BooleanArgument -> ArgumentDto.BooleanSetting(this.key, this.title, this.defaultValue)
        is ArgumentSource.UnknownArgument -> ArgumentDto.UnknownSetting(this.key, this.title)
    }
}

private fun ArgumentListSource.toArgumentListDto(): ArgumentListDto {
    return ArgumentListDto(this.filters.valuesCopy.map { it.toSetting() })
}

public fun ArgumentSetSource.toArgumentSetDto(): ArgumentSetDto {
    return ArgumentSetDto(this.argumentList.toArgumentListDto())
}

public fun PayloadSource.toSimpleChargingStation(): PayloadDto {
    val id = this.id
    val owner = this.owner.toChargingStationOwner()
    val manualActivation = this.manualActivation
    val availability = try {
        AvailabilityStatus.valueOf(this.availabilityStatus)
    } catch (e: IllegalArgumentException) {
        AvailabilityStatus.UNKNOWN
    }
    val coordinates = this.coordinates.toLocation()
    return PayloadDto(id, owner, manualActivation, availability, coordinates, this.name)
}

public fun ItemSource.toSimpleConnector(): ItemRecord {
    val id = this.id
    val chargingPointId = this.chargingPointId
    val icon = try {
        ChargerType.valueOf(this.type)
    } catch (e: IllegalArgumentException) {
        ChargerType.UNKNOWN
    }
    val name = this.name
    val description = this.description
    val power = this.power
    val costPerUnitDescription = this.costPerUnitDescription
    // This shape carries no required flag or priorities, so they default to false and an empty
    // list.
    return ItemRecord(id, chargingPointId, icon, name, description, power, costPerUnitDescription, false, emptyList())
}

public fun ItemSourceExt.toSimpleConnector(): ItemRecord {
    val id = this.id
    val chargingPointId = this.chargingPointId
    val icon = try {
        ChargerType.valueOf(this.type)
    } catch (e: IllegalArgumentException) {
        ChargerType.UNKNOWN
    }
    val name = this.name
    val description = this.description
    val power = this.power
    val costPerUnitDescription = this.costPerUnitDescription
    val required = this.hasTariffDetail
    val priorities = this.additionalInfo.valuesCopy.mapPriorities()
    return ItemRecord(id, chargingPointId, icon, name, description, power, costPerUnitDescription, required, priorities)
}

public fun TreeSource.toVariableTariff(): TreeDto {
    val id = this.id
    val branches = this.detailGroups.valuesCopy.map { it.toBranchDto() }
    return TreeDto(id, branches)
}

private fun BranchSource.toBranchDto(): BranchDto {
    val title = this.title
    val subtitle = this.subtitle
    val displayDetails = this.displayDetails
    val leaves = this.details.valuesCopy.map { it.toLeafDto() }
    return BranchDto(title, subtitle, displayDetails, leaves)
}

private fun LeafSource.toLeafDto(): LeafDto {
    val title = this.title
    val twigs = this.items.valuesCopy.map { it.toTwigDto() }
    return LeafDto(title, twigs)
}

private fun TwigSource.toTwigDto(): TwigDto {
    return TwigDto(this.description, this.value.orEmpty(), this.isHighlighted)
}

/**
 * Only the payment-type list flag is checked; the items themselves are not inspected.
 */
public fun SourceRecord.findLostData(): DataLossState? {
    return lazyLookup(this.allowedPaymentMethodTypes.isSizeChanged) { DataLossState.LOST_DATA }
}

public fun ExtendedSource.findLostDataInExt(): DataLossState? {
    // Checked in order base cost, fees, discounts; a null part is skipped and the first non-null
    // result is returned.
    return this.baseCost?.mapLostDataError()
        ?: this.fees?.mapLostDataError()
        ?: this.discounts?.mapLostDataError()
}

public fun RuleSource.findRuleLostData(): DataLossState? {
    // List-level flags are checked before any group; then groups go in order and the first
    // non-null result wins, skipping the rest.
    return lazyLookup(this.allowedPaymentMethodTypes.isSizeChanged || this.connectorGroups.isSizeChanged) { DataLossState.LOST_DATA }
        ?: this.connectorGroups.valuesCopy.firstNotNullOfOrNull { it.findSectionLostData() }
}

/**
 * Checks only the fields list flag, not the individual fields.
 */
private fun SectionSource.findSectionLostData(): DataLossState? {
    return lazyLookup(this.fields.isSizeChanged) { DataLossState.LOST_DATA }
}

public fun ArgumentSetSource.findArgumentLostData(): DataLossState? {
    return lazyLookup(this.argumentList.filters.isSizeChanged) { DataLossState.LOST_DATA }
}

public fun ExtRecord.findExtLostData(): DataLossState? {
    return lazyLookup(this.allowedPaymentMethodTypes.isSizeChanged) { DataLossState.LOST_DATA }
}

public fun RuleSourceExt.findRuleLostDataExt(): DataLossState? {
    // Same order as findRuleLostData, but per group only the connectors list flag is checked.
    return lazyLookup(this.allowedPaymentMethodTypes.isSizeChanged || this.connectorGroups.isSizeChanged) { DataLossState.LOST_DATA }
        ?: this.connectorGroups.valuesCopy.firstNotNullOfOrNull { it.findSectionLostDataExt() }
}

private fun ConnectorGroup.findSectionLostDataExt(): DataLossState? {
    return lazyLookup(this.connectors.isSizeChanged) { DataLossState.LOST_DATA }
}

public fun TreeSource.findTreeLostData(): DataLossState? {
    // Three levels are checked top down: the groups list, each group's details, then each detail's
    // items; the first hit stops the search.
    return lazyLookup(this.detailGroups.isSizeChanged) { DataLossState.LOST_DATA }
        ?: this.detailGroups.valuesCopy.firstNotNullOfOrNull { it.findBranchLostData() }
}

private fun BranchSource.findBranchLostData(): DataLossState? {
    return lazyLookup(this.details.isSizeChanged) { DataLossState.LOST_DATA }
        ?: this.details.valuesCopy.firstNotNullOfOrNull { it.findLeafLostData() }
}

private fun LeafSource.findLeafLostData(): DataLossState? {
    return lazyLookup(this.items.isSizeChanged) { DataLossState.LOST_DATA }
}

internal fun lazyLookup(condition: Boolean, state: () -> DataLossState): DataLossState? =
    if (condition) state() else null

private fun String.toApiDate(): ApiDate =
    ApiDate(java.util.Date(TemporalParser.parseDateTime(this)!!.toInstant(TimeZone.UTC).toEpochMilliseconds()))
