/*
 * Converts charging data between app models and API models: outgoing start and search requests are
 * built from app types, and incoming station, point, session, filter and tariff responses are
 * mapped into app types. Every enum read with valueOf falls back to UNKNOWN when the API string
 * matches no constant, so unexpected values never abort a mapping. Nested data is converted
 * top-down: stations map their connector groups, groups map their connectors, and tariffs map
 * groups, sections and elements. A parallel set of find functions walks the same API models and,
 * through lazyLookup, returns DataLossState.LOST_DATA when a wrapped collection reports
 * isSizeChanged, or null otherwise. Legacy variants repeat the current mappings but read the
 * legacy connector and group shapes.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationBooleanSearchFilter
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSearchFilter
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSummary
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationParkingType
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroup
import com.solvezo.empark.data.api.electric_vehicle.models.Connector
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupDefinition
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailability
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailabilityDescription
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailabilityStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorType
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.common.models.ApiDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * Arguments are passed by position, so their order must match the
 * ChargingSessionStartRequestApiModel constructor; only plate needs its own conversion.
 */
public fun ChargingSessionStartRequest.toStartRequestApiModel(): ChargingSessionStartRequestApiModel {
    return ChargingSessionStartRequestApiModel(
        this.connectorId,
        this.chargingPointId,
        this.plate.toPlateApiModel(),
        this.paymentMethodId
    )
}

/**
 * The request carries exactly one of term or region and leaves the other null; for example,
 * WithTerm with one boolean filter gives term set, region null and a one-item filter list. The
 * when has no else, so a new FilterNode subtype will not compile until it gets a branch here.
 */
public fun FilterNode.toSearchRequestApiModel(): ChargingStationSearchRequestApiModel {
    // Filters are converted before the branch for both cases, so any filter that is not boolean
    // throws IllegalArgumentException and no request is built.
    val filterItems = this.filters.map { it.toSearchRequestFilter() }
    return when (this) {
        is FilterNode.WithTerm -> ChargingStationSearchRequestApiModel(this.term, null, filterItems)
        is FilterNode.WithRegion -> ChargingStationSearchRequestApiModel(null, this.region.toGeoRegionApiModel(), filterItems)
    }
}

/**
 * Only the filter's id and value reach the request.
 */
private fun ChargingStationSearchFilter.toSearchRequestFilter(): ChargingStationSearchRequestFilter.BooleanFilter {
    // This when is an expression, so a new ChargingStationSearchFilter subtype will not compile until it gets a branch
    // here.
    return when (this) {
        is ChargingStationBooleanSearchFilter -> ChargingStationSearchRequestFilter.BooleanFilter(this.id, this.value)
        // ChargingStationSearchFilter is an open interface here; the app makes no other kind.
        else -> throw IllegalArgumentException("Unknown filter $this")
    }
}

/**
 * The item goes through SimpleConnectorApiModel.toSimpleConnector, so the tariff flag and
 * priorities are carried over.
 */
public fun ChargingPointApiModel.toChargingPoint(): ChargingPoint {
    val id = this.id
    val owner = this.owner.toChargingStationSummary()
    val item = this.item.toSimpleConnector()
    // Unknown names become UNKNOWN rather than being dropped, so the result keeps the input's
    // length; for input ["A", "B"] where only A is a constant, the result is [A, UNKNOWN].
    val paymentMethodTypes = this.allowedPaymentMethodTypes.valuesCopy.map { type ->
        try {
            // valueOf matches constant names exactly, so a name that differs only in letter case
            // also lands in UNKNOWN.
            PaymentMethodType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            PaymentMethodType.UNKNOWN
        }
    }
    return ChargingPoint(id, owner, item, paymentMethodTypes)
}

public fun LegacyChargingPointApiModel.toChargingPoint(): ChargingPoint {
    val id = this.id
    val owner = this.owner.toChargingStationSummary()
    // Goes through ChargingSessionConnector.toSimpleConnector, so required is always false and priorities are empty, unlike
    // ChargingPointApiModel.toChargingPoint.
    val item = this.item.toSimpleConnector()
    // Payment types are mapped exactly as in ChargingPointApiModel.toChargingPoint.
    val paymentMethodTypes = this.allowedPaymentMethodTypes.valuesCopy.map { type ->
        try {
            PaymentMethodType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            PaymentMethodType.UNKNOWN
        }
    }
    return ChargingPoint(id, owner, item, paymentMethodTypes)
}

public fun ChargingSessionApiModel.toChargingSession(): ChargingSession {
    val sessionId = this.sessionId
    val plate = this.plate.toPlate()
    // A status string that matches no constant becomes UNKNOWN instead of failing the whole
    // session mapping.
    val chargingStatus = try {
        ChargingSessionStatus.valueOf(this.status)
    } catch (e: IllegalArgumentException) {
        ChargingSessionStatus.UNKNOWN
    }
    // Both dates are optional: null stays null, and only a present string is parsed by
    // TemporalParser.
    val startDate = this.startDate?.let { TemporalParser.parseDateTime(it) }
    val endDate = this.endDate?.let { TemporalParser.parseDateTime(it) }
    val consumedEnergy = this.consumedEnergy
    val connector = this.connector.toSimpleConnector()
    val chargingStation = this.chargingStation.toChargingStationSummary()
    val totalCost = this.totalCost
    val currentEstimatedCost = this.currentEstimatedCost
    // The three cost parts are nullable and are converted only when present; findLostDataInExt
    // checks these same three parts.
    val baseCost = this.baseCost?.toPriceDescription()
    val fees = this.fees?.toPriceDescription()
    val discounts = this.discounts?.toPriceDescription()
    val vehicleEvent = this.vehicleEvent.toPaymentMethod()
    return ChargingSession(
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

/**
 * Only the response id is kept.
 */
public fun ChargingSessionStartResponseApiModel.toGroupRef(): ChargingSessionStartResult {
    return ChargingSessionStartResult(this.id)
}

public fun ChargingSessionStatusResponseApiModel.toChargingSessionStatusResponse(): ChargingSessionStatusResponse {
    val id = this.id
    // Uses the same UNKNOWN fallback as ChargingSessionApiModel.toChargingSession.
    val fieldStatus = try {
        ChargingSessionStatus.valueOf(this.status)
    } catch (e: IllegalArgumentException) {
        ChargingSessionStatus.UNKNOWN
    }
    val value = this.value
    val cost = this.cost
    // Null dates stay null; only present strings are parsed.
    val startDate = this.startDate?.let { TemporalParser.parseDateTime(it) }
    val updatedDate = this.updatedDate?.let { TemporalParser.parseDateTime(it) }
    return ChargingSessionStatusResponse(id, fieldStatus, value, cost, startDate, updatedDate)
}

public fun ChargingStationApiModel.toChargingStation(): ChargingStation {
    val id = this.id
    val owner = this.owner.toChargingStationOwner()
    val manualActivation = this.manualActivation
    // An availability string that matches no constant becomes UNKNOWN.
    val availability = try {
        ChargingStationAvailabilityStatus.valueOf(this.availabilityStatus)
    } catch (e: IllegalArgumentException) {
        ChargingStationAvailabilityStatus.UNKNOWN
    }
    val name = this.name
    val address = this.address
    val country = this.country
    val timeZone = this.timeZone
    // Parking has three outcomes: a missing type stays null, a known name maps to its constant,
    // and any other string becomes UNKNOWN.
    val parking = this.parkingType?.let { type ->
        try {
            ChargingStationParkingType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            ChargingStationParkingType.UNKNOWN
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
    // Each group goes through SectionSource.toConnectorGroup, so the group's title comes from its
    // section title.
    val sections = this.connectorGroups.valuesCopy.map { it.toConnectorGroup() }
    return ChargingStation(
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
public fun LegacyChargingStationApiModel.toChargingStation(): ChargingStation {
    val id = this.id
    val owner = this.owner.toChargingStationOwner()
    val manualActivation = this.manualActivation
    val availability = try {
        ChargingStationAvailabilityStatus.valueOf(this.availabilityStatus)
    } catch (e: IllegalArgumentException) {
        ChargingStationAvailabilityStatus.UNKNOWN
    }
    val name = this.name
    val address = this.address
    val country = this.country
    val timeZone = this.timeZone
    val parking = this.parkingType?.let { type ->
        try {
            ChargingStationParkingType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            ChargingStationParkingType.UNKNOWN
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
    // Here each group's title slot receives its minimumCostPerUnitDescription.
    val sections = this.connectorGroups.valuesCopy.map { it.toConnectorGroup() }
    return ChargingStation(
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
 * The receiver is written with its full path because the unqualified name refers to the imported
 * API-models class, which is the return type.
 */
public fun unnamed.ChargingStationSummary.toChargingStationSummary(): ChargingStationSummary {
    val name = this.name
    val address = this.address
    val country = this.country
    val timeZone = this.timeZone
    val parking = this.parkingType?.let { type ->
        try {
            ChargingStationParkingType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            ChargingStationParkingType.UNKNOWN
        }
    }
    // Coordinates are rebuilt field by field from lat and lng into the API LatLngCoordinates.
    val coordinates = LatLngCoordinates(this.coordinates.lat, this.coordinates.lng)
    return ChargingStationSummary(name, address, country, timeZone, parking, coordinates)
}

private fun ConnectorApiModel.toConnector(): Connector {
    // The app's connector (Connector) holds no tariff and no notes, so hasTariffDetail and
    // additionalInfo are not carried over.
    val icon = try {
        ConnectorType.valueOf(this.type)
    } catch (e: IllegalArgumentException) {
        ConnectorType.UNKNOWN
    }
    val fieldRole = try {
        ConnectorStatus.valueOf(this.status)
    } catch (e: IllegalArgumentException) {
        ConnectorStatus.UNKNOWN
    }
    // usedAt is required here; toApiDate parses it as a UTC date-time.
    val date = this.usedAt.toApiDate()
    // The slot after costPerUnitDescription is always passed as null.
    return Connector(id, chargingPointId, icon, name, description, power, costPerUnitDescription, null, fieldRole, date)
}

/**
 * Built from the legacy connector shape, read the same way as ConnectorApiModel.toConnector.
 */
private fun LegacyConnectorApiModel.toConnector(): Connector {
    val icon = try {
        ConnectorType.valueOf(this.type)
    } catch (e: IllegalArgumentException) {
        ConnectorType.UNKNOWN
    }
    val fieldRole = try {
        ConnectorStatus.valueOf(this.status)
    } catch (e: IllegalArgumentException) {
        ConnectorStatus.UNKNOWN
    }
    val usedAt = this.usedAt.toApiDate()
    // Same argument order as ConnectorApiModel.toConnector, including the null slot.
    return Connector(id, chargingPointId, icon, name, description, power, costPerUnitDescription, null, fieldRole, usedAt)
}

private fun SectionSource.toConnectorGroup(): ConnectorGroup {
    // The definition becomes the group key, the availability becomes the target, and every field
    // becomes a Connector.
    val key = this.key.toConnectorGroupDefinition()
    val target = this.target.toConnectorGroupAvailability()
    val title = this.title
    val fields = this.fields.valuesCopy.map { it.toConnector() }
    return ConnectorGroup(key, target, title, fields)
}

private fun LegacyConnectorGroup.toConnectorGroup(): ConnectorGroup {
    val key = this.groupDefinition.toConnectorGroupDefinition()
    val target = this.availability.toConnectorGroupAvailability()
    val minimumCostPerUnitDescription = this.minimumCostPerUnitDescription
    val fields = this.connectors.valuesCopy.map { it.toConnector() }
    // minimumCostPerUnitDescription takes the title slot that SectionSource.toConnectorGroup fills with the section
    // title.
    return ConnectorGroup(key, target, minimumCostPerUnitDescription, fields)
}

/**
 * The kind string falls back to UNKNOWN, while validUntil must parse through toApiDate.
 */
private fun ConnectorGroupAvailabilityApiModel.toConnectorGroupAvailability(): ConnectorGroupAvailability {
    val targetKind = try {
        ConnectorGroupAvailabilityStatus.valueOf(this.kind)
    } catch (e: IllegalArgumentException) {
        ConnectorGroupAvailabilityStatus.UNKNOWN
    }
    val ref = this.ref.toAvailabilityDescription()
    val validUntil = this.validUntil.toApiDate()
    return ConnectorGroupAvailability(targetKind, ref, validUntil)
}

private fun ConnectorGroupAvailabilityDescriptionApiModel.toAvailabilityDescription(): ConnectorGroupAvailabilityDescription {
    return ConnectorGroupAvailabilityDescription(this.shortDescription, this.longDescription)
}

private fun ConnectorGroupDefinitionApiModel.toConnectorGroupDefinition(): ConnectorGroupDefinition {
    val id = this.id
    // type is kept as a raw string, while icon is parsed to ConnectorType with an UNKNOWN
    // fallback.
    val type = this.type
    val icon = try {
        ConnectorType.valueOf(this.icon)
    } catch (e: IllegalArgumentException) {
        ConnectorType.UNKNOWN
    }
    return ConnectorGroupDefinition(id, type, icon)
}

/**
 * The when has no else, so a new FilterOptionApiModel subtype needs a branch here. Unknown options
 * are kept as UnknownSetting with their key and title rather than being dropped.
 */
private fun FilterOptionApiModel.toSetting(): Setting {
    return when (this) {
        is FilterOptionApiModel.BooleanArgument -> Setting.BooleanSetting(this.key, this.title, this.defaultValue)
        is FilterOptionApiModel.UnknownArgument -> Setting.UnknownSetting(this.key, this.title)
    }
}

/**
 * Each filter option in the group becomes one Setting, in order.
 */
private fun EVFilterGroupApiModel.toArgumentListDto(): ChargingStationFilterGroup {
    return ChargingStationFilterGroup(this.filters.valuesCopy.map { it.toSetting() })
}

public fun ChargingStationFiltersApiModel.toArgumentSetDto(): ChargingStationFilters {
    return ChargingStationFilters(this.argumentList.toArgumentListDto())
}

/**
 * Unlike the full station mapping, only identity, owner, activation, availability, coordinates and
 * name are copied.
 */
public fun SimpleChargingStationApiModel.toSimpleChargingStation(): SimpleChargingStation {
    val id = this.id
    val owner = this.owner.toChargingStationOwner()
    val manualActivation = this.manualActivation
    val availability = try {
        ChargingStationAvailabilityStatus.valueOf(this.availabilityStatus)
    } catch (e: IllegalArgumentException) {
        ChargingStationAvailabilityStatus.UNKNOWN
    }
    val coordinates = this.coordinates.toLocation()
    return SimpleChargingStation(id, owner, manualActivation, availability, coordinates, this.name)
}

/**
 * The type is parsed as ChargerType, not ConnectorType, with the same UNKNOWN fallback.
 */
public fun ChargingSessionConnector.toSimpleConnector(): SimpleConnector {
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
    // required is fixed to false and priorities to an empty list.
    return SimpleConnector(id, chargingPointId, icon, name, description, power, costPerUnitDescription, false, emptyList())
}

public fun SimpleConnectorApiModel.toSimpleConnector(): SimpleConnector {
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
    // hasTariffDetail fills the required slot, and additionalInfo is turned into priorities by
    // mapPriorities.
    val required = this.hasTariffDetail
    val priorities = this.additionalInfo.valuesCopy.mapPriorities()
    return SimpleConnector(id, chargingPointId, icon, name, description, power, costPerUnitDescription, required, priorities)
}

/**
 * Builds the tariff tree top-down: detail groups become VariableTariffGroup, their details become
 * sections, and their items become elements.
 */
public fun VariableTariffApiModel.toVariableTariff(): VariableTariff {
    val id = this.id
    val branches = this.detailGroups.valuesCopy.map { it.toBranchDto() }
    return VariableTariff(id, branches)
}

private fun VariableTariffDetailGroup.toBranchDto(): VariableTariffGroup {
    val title = this.title
    val subtitle = this.subtitle
    val displayDetails = this.displayDetails
    val leaves = this.details.valuesCopy.map { it.toLeafDto() }
    return VariableTariffGroup(title, subtitle, displayDetails, leaves)
}

private fun VariableTariffDetailsApiModel.toLeafDto(): VariableTariffSection {
    val title = this.title
    val twigs = this.items.valuesCopy.map { it.toTwigDto() }
    return VariableTariffSection(title, twigs)
}

private fun VariableTariffElementApiModel.toTwigDto(): VariableTariffElement {
    // A null value becomes an empty string, so elements always carry a non-null value.
    return VariableTariffElement(this.description, this.value.orEmpty(), this.isHighlighted)
}

/**
 * Returns LOST_DATA only when the payment type list reports a size change; otherwise it returns
 * null.
 */
public fun ChargingPointApiModel.findLostData(): DataLossState? {
    return lazyLookup(this.allowedPaymentMethodTypes.isSizeChanged) { DataLossState.LOST_DATA }
}

/**
 * Checks baseCost, then fees, then discounts, and returns the first non-null result; absent parts
 * are skipped, and if all three are absent or clear the result is null.
 */
public fun ChargingSessionApiModel.findLostDataInExt(): DataLossState? {
    return this.baseCost?.mapLostDataError()
        ?: this.fees?.mapLostDataError()
        ?: this.discounts?.mapLostDataError()
}

/**
 * The station-level lists are checked first; only if both are unchanged is each group's field list
 * checked, stopping at the first group that reports. For example, with unchanged top lists and a
 * second group whose fields changed size, the result is LOST_DATA from that group.
 */
public fun ChargingStationApiModel.findRuleLostData(): DataLossState? {
    return lazyLookup(this.allowedPaymentMethodTypes.isSizeChanged || this.connectorGroups.isSizeChanged) { DataLossState.LOST_DATA }
        ?: this.connectorGroups.valuesCopy.firstNotNullOfOrNull { it.findSectionLostData() }
}

private fun SectionSource.findSectionLostData(): DataLossState? {
    return lazyLookup(this.fields.isSizeChanged) { DataLossState.LOST_DATA }
}

public fun ChargingStationFiltersApiModel.findArgumentLostData(): DataLossState? {
    return lazyLookup(this.argumentList.filters.isSizeChanged) { DataLossState.LOST_DATA }
}

public fun LegacyChargingPointApiModel.findExtLostData(): DataLossState? {
    return lazyLookup(this.allowedPaymentMethodTypes.isSizeChanged) { DataLossState.LOST_DATA }
}

/**
 * Same order of checks as findRuleLostData, over the legacy groups' connectors.
 */
public fun LegacyChargingStationApiModel.findRuleLostDataExt(): DataLossState? {
    return lazyLookup(this.allowedPaymentMethodTypes.isSizeChanged || this.connectorGroups.isSizeChanged) { DataLossState.LOST_DATA }
        ?: this.connectorGroups.valuesCopy.firstNotNullOfOrNull { it.findSectionLostDataExt() }
}

private fun LegacyConnectorGroup.findSectionLostDataExt(): DataLossState? {
    return lazyLookup(this.connectors.isSizeChanged) { DataLossState.LOST_DATA }
}

/**
 * Walks three levels (groups, then details, then items) and stops at the first list that reports a
 * size change.
 */
public fun VariableTariffApiModel.findTreeLostData(): DataLossState? {
    return lazyLookup(this.detailGroups.isSizeChanged) { DataLossState.LOST_DATA }
        ?: this.detailGroups.valuesCopy.firstNotNullOfOrNull { it.findBranchLostData() }
}

private fun VariableTariffDetailGroup.findBranchLostData(): DataLossState? {
    return lazyLookup(this.details.isSizeChanged) { DataLossState.LOST_DATA }
        ?: this.details.valuesCopy.firstNotNullOfOrNull { it.findLeafLostData() }
}

private fun VariableTariffDetailsApiModel.findLeafLostData(): DataLossState? {
    return lazyLookup(this.items.isSizeChanged) { DataLossState.LOST_DATA }
}

/**
 * The state lambda runs only when condition is true; every call in this file passes a lambda
 * returning LOST_DATA, so those calls yield LOST_DATA or null.
 */
internal fun lazyLookup(condition: Boolean, state: () -> DataLossState): DataLossState? =
    if (condition) state() else null

/**
 * The parsed local date-time is read as UTC, turned into epoch milliseconds and wrapped in
 * java.util.Date. If TemporalParser returns null, the !! throws NullPointerException.
 */
private fun String.toApiDate(): ApiDate =
    ApiDate(java.util.Date(TemporalParser.parseDateTime(this)!!.toInstant(TimeZone.UTC).toEpochMilliseconds()))
