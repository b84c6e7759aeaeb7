/*
 * Converts API and domain charging models into view models for the charging screens: station
 * details, map markers, previews, the nearby list, the selected connector, session details and
 * variable tariffs. Public extension functions are the entry points, and private helpers build the
 * nested parts, such as connector items, group summaries and tariff entries. Shared helpers such
 * as durationSince and toStationInfo feed several mappers. Mappings that may have no result
 * (unknown availability, unknown setting, missing or unavailable connector) return null, and
 * callers drop them with mapNotNull or skip them with ?.let. Several enum conversions call valueOf
 * on the source constant's name, so the target enum must have a constant of the same name.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationBooleanSearchFilter
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwnerType
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSummary
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailabilityStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorStatus
import com.solvezo.empark.data.api.electric_vehicle.models.Connector
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroup
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlin.math.max

/**
 * Builds one tariff section's view model, keyed by the section id, with each child element mapped
 * in order through mapTariffItem.
 */
private fun mapTariffDetails(leaf: VariableTariffSection): VariableTariffDetailsViewModel {
    return VariableTariffDetailsViewModel(leaf.id, leaf.children.map { mapTariffItem(it) })
}

/**
 * Copies label, value and detail straight across without formatting.
 */
private fun mapTariffItem(twig: VariableTariffElement): ItemData {
    return ItemData(twig.label, twig.value, twig.detail)
}

/**
 * Entry point for tariff details. Each group goes through toDetailGroupViewModel, which maps its
 * leaves through mapTariffDetails, and source order is kept at every level.
 */
fun VariableTariff.toVariableTariffDetails(): VariableTariffDetails {
    return VariableTariffDetails(
        id,
        detailGroups.map { group -> group.toDetailGroupViewModel() },
    )
}

/**
 * Searches the connectors of all groups for a match on both charging point id and connector id.
 * The first match counts only when its status is AVAILABLE, so a match that is AVAILABLE_MANUAL or
 * in any other state gives null, just as no match does.
 */
private fun findConnector(station: ChargingStation, chargingPointId: String, connectorId: String): Connector? =
    station.connectorGroups
        .flatMap { it.connectors }
        .firstOrNull { it.chargingPointId == chargingPointId && it.id == connectorId }
        ?.takeIf { it.status == ConnectorStatus.AVAILABLE }

/**
 * Null last use gives null. Both instants are read as epoch millis so they compare.
 */
private fun durationSince(usedAt: ApiDate?): DurationViewModel? {
    if (usedAt == null) return null
    // The value from now() is taken as UTC when it is turned into an instant.
    val nowDex = DurationCalculator.now().toInstant(TimeZone.UTC).toEpochMilliseconds()
    val usedDex = usedAt.value.time
    // Elapsed milliseconds. For a last use 20 seconds ago this is 20000, which the floor below
    // raises to 60000. A usedAt later than now gives a negative value that is also raised to one
    // minute.
    val en = nowDex - usedDex
    // At least one minute
    return DateFormatHelper.durationOf(max(60 * 1000L, en))
}

/**
 * Keeps only the first medium-importance entry. Other importance kinds are skipped, and an empty
 * list or one with no medium entry gives null.
 */
private fun firstDetail(importances: List<Importance>): Importance.MediumImportance? =
    importances.filterIsInstance<Importance.MediumImportance>().firstOrNull()

/**
 * Returns a copy with only the status replaced, so the formatted dates and cost keep their
 * previous values.
 */
fun ChargingSessionDetailViewModel.withStatus(status: ChargingSessionStatus): ChargingSessionDetailViewModel =
    copy(status = status)

/**
 * Applies a status update. Start and last-update dates are formatted in the session's own
 * timeZoneId. A null startDate or updatedDate clears the matching formatted text instead of
 * keeping the old text, and null energy or cost values also overwrite the old ones.
 */
fun ChargingSessionDetailViewModel.withStatusViewModel(
    statusViewModel: ChargingSessionStatusViewModel
): ChargingSessionDetailViewModel =
    copy(
        status = statusViewModel.status,
        consumedEnergy = statusViewModel.consumedEnergy,
        startDate = statusViewModel.startDate,
        formattedStartDate = statusViewModel.startDate?.let { DateFormatHelper.formatDateTimeInZone(it, timeZoneId) },
        currentEstimatedCost = statusViewModel.currentEstimatedCost,
        lastUpdateDate = statusViewModel.updatedDate?.let { DateFormatHelper.formatDateTimeInZone(it, timeZoneId) }
    )


/**
 * Gives null when findConnector finds no available connector for these ids. The connector type is
 * converted by name with valueOf, which throws IllegalArgumentException if ChargerType has no
 * constant of that name. hasTariffDetail is true whenever currentTariff is set. additionalInfo is
 * always null on this path, unlike in toSelectedConnector.
 */
fun ChargingStation.toChargerSummary(chargingPointId: String, connectorId: String): SelectedChargingConnector? =
    findConnector(this, chargingPointId, connectorId)?.let { record ->
        SelectedChargingConnector(
            chargingStationId = id,
            chargingStationSummary = toStationInfo(),
            chargingPointId = record.chargingPointId,
            connectorId = record.id,
            connectorType = ChargerType.valueOf(record.type.name),
            connectorName = record.name,
            connectorDescription = record.description,
            costPerUnitDescription = record.costPerUnitDescription,
            hasTariffDetail = record.currentTariff != null,
            allowedPaymentMethodTypes = allowedPaymentMethodTypes,
            additionalInfo = null,
        )
    }

/**
 * Dates are formatted in the station's time zone. The same zone is stored as timeZoneId, so later
 * updates through withStatusViewModel use that zone too. lastUpdateDate starts as null, and only a
 * status update fills it.
 */
fun ChargingSession.toDetailModel(vehicle: Vehicle): ChargingSessionDetailViewModel =
    ChargingSessionDetailViewModel(
        id = id,
        status = status,
        consumedEnergy = consumedEnergy,
        startDate = startDate,
        timeZoneId = chargingStation.timeZone,
        formattedStartDate = startDate?.let { DateFormatHelper.formatDateTimeInZone(it, chargingStation.timeZone) },
        formattedEndDate = endDate?.let { DateFormatHelper.formatDateTimeInZone(it, chargingStation.timeZone) },
        connectorType = connector.type,
        connectorName = connector.name,
        connectorDescription = connector.description,
        chargingStationName = chargingStation.name,
        coordinates = chargingStation.coordinates.let { GeoPoint(it.lat, it.lng) },
        vehicle = vehicle,
        currentEstimatedCost = currentEstimatedCost?.formatPrice(),
        lastUpdateDate = null
    )

/**
 * A null context falls back to serializing this station, so the view model always has a context
 * string. Within each connector group, toChargerGroup splits the connectors into available and
 * unavailable lists.
 */
fun ChargingStation.toStationModel(context: String?): ChargingStationDetailViewModel =
    ChargingStationDetailViewModel(
        id = id,
        context = context ?: serialize(),
        manualActivation = manualActivation,
        summary = toStationInfo(),
        connectorGroups = connectorGroups.map { it.toChargerGroup() }
    )

/**
 * The filter's default value becomes the search value, and its key becomes the id.
 */
fun ParkingFilter.ChargingStationFilter.toBooleanSearchFilter(): ChargingStationBooleanSearchFilter =
    ChargingStationBooleanSearchFilter(id = key, value = defaultValue)

/**
 * Only boolean settings are kept. Unknown settings map to null and are dropped, and the remaining
 * settings stay in their source order.
 */
fun ChargingStationFilters.toStationFilters(): List<ParkingFilter.ChargingStationFilter> =
    settingsGroup.settings.mapNotNull { it.toStationFilter() }

/**
 * durationSinceLastUse is set only when usedAt is non-null and the connector is AVAILABLE or
 * AVAILABLE_MANUAL. Otherwise it is null.
 */
private fun Connector.toConnectorItem(): ConnectorItem =
    ConnectorItem(
        chargingPointId = chargingPointId,
        connectorId = id,
        status = status,
        name = name,
        durationSinceLastUse = durationSince(usedAt)?.takeIf { status == ConnectorStatus.AVAILABLE || status == ConnectorStatus.AVAILABLE_MANUAL }
    )

/**
 * UNKNOWN yields null, and toChargingStationPositions drops such stations from the map.
 */
private fun ChargingStationAvailabilityStatus.toAvailability(): ChargingStationAvailability? =
    when (this) {
        ChargingStationAvailabilityStatus.AVAILABLE -> ChargingStationAvailability.AVAILABLE
        // Both of these states become UNAVAILABLE, so the map cannot tell them apart.
        ChargingStationAvailabilityStatus.NOT_AVAILABLE,
        ChargingStationAvailabilityStatus.DISABLED -> ChargingStationAvailability.UNAVAILABLE
        ChargingStationAvailabilityStatus.UNKNOWN -> null
    }

private fun SimpleChargingStation.toChargingStationPosition(): ChargingStationPosition? =
    availabilityStatus.toAvailability()?.let { availability ->
        ChargingStationPosition(
            id = id,
            coordinates = coordinates,
            type = availability
        )
    }

/**
 * Source order is kept, with stations of UNKNOWN availability left out.
 */
fun List<SimpleChargingStation>.toChargingStationPositions(): List<ChargingStationPosition> =
    mapNotNull { it.toChargingStationPosition() }

/**
 * Preview groups use the short availability description, while toConnectorGroupSummary uses the
 * long one. The icon is converted by name, so an icon name with no matching ChargerType constant
 * throws.
 */
private fun ConnectorGroup.toConnectorSummary(): ChargingStationPreviewViewModel.ConnectorGroup =
    ChargingStationPreviewViewModel.ConnectorGroup(
        icon = ChargerType.valueOf(groupDefinition.icon.name),
        title = groupDefinition.title,
        subtitle = groupDefinition.subtitle,
        availability = availability.description.short
    )

/**
 * The preview shows at most the first three connector groups, and shorter lists are used as they
 * are. showBrandLogo is true for only one owner type.
 */
fun ChargingStation.toStationSummary(): ChargingStationPreviewViewModel =
    ChargingStationPreviewViewModel(
        id = id,
        context = serialize(),
        label = parkingType?.toParkingLocationType(),
        showBrandLogo = owner.type == ChargingStationOwnerType.TELPARK,
        name = name,
        connectorGroups = connectorGroups.take(3).map { it.toConnectorSummary() }
    )

fun SimpleChargingStation.toNearbyStation(
    locale: LocaleInfo,
    userCoordinates: GeoPoint?
): NearbyStation {
    // Without user coordinates, both the distance and its formatted text are null. The distance is
    // computed once and used for both fields.
    val distanceInMeters = userCoordinates?.let { DistanceFormatter.distanceBetween(coordinates, it) }
    return NearbyStation(
        id = id,
        name = name,
        formattedDistance = distanceInMeters?.let { DistanceFormatter.format(it, locale) },
        distanceInMeters = distanceInMeters,
        coordinates = coordinates
    )
}

/**
 * Coordinates are copied into a new LatLngCoordinates, while the summary variant below passes its
 * coordinates through unchanged.
 */
fun ChargingStation.toStationInfo(): ChargingStationInfo =
    ChargingStationInfo(
        name = name,
        showBrandLogo = owner.type == ChargingStationOwnerType.TELPARK,
        parkingLocationType = parkingType?.toParkingLocationType(),
        subtitle = address,
        location = LatLngCoordinates(coordinates.lat, coordinates.lng)
    )

/**
 * showBrandLogo is always false for stations built from a summary.
 */
fun ChargingStationSummary.toStationInfoFromSummary(): ChargingStationInfo =
    ChargingStationInfo(
        name = name,
        showBrandLogo = false,
        parkingLocationType = parkingType?.toParkingLocationType(),
        subtitle = address,
        location = coordinates
    )

/**
 * The status is mapped to Availability by name and throws if Availability has no constant of that
 * name. durationSinceLastUse appears only when the group is AVAILABLE, while single connectors
 * also accept AVAILABLE_MANUAL.
 */
private fun ConnectorGroup.toConnectorGroupSummary(): ConnectorGroupSummaryViewModel =
    ConnectorGroupSummaryViewModel(
        title = groupDefinition.title,
        subtitle = groupDefinition.subtitle,
        icon = ChargerType.valueOf(groupDefinition.icon.name),
        availability = availability.description.long,
        status = Availability.valueOf(availability.status.name),
        durationSinceLastUse = durationSince(availability.usedAt)?.takeIf { availability.status == ConnectorGroupAvailabilityStatus.AVAILABLE },
        minimumCostPerUnitDescription = minimumCostPerUnitDescription
    )

/**
 * chargingStationId is null because only a station summary is at hand. additionalInfo comes from
 * the connector's first medium-importance entry, or is null if there is none.
 */
fun ChargingPoint.toSelectedConnector(): SelectedChargingConnector =
    SelectedChargingConnector(
        chargingStationId = null,
        chargingStationSummary = chargingStation.toStationInfoFromSummary(),
        chargingPointId = connector.chargingPointId,
        connectorId = connector.id,
        connectorType = connector.type,
        connectorName = connector.name,
        connectorDescription = connector.description,
        costPerUnitDescription = connector.costPerUnitDescription,
        hasTariffDetail = connector.hasTariffDetail,
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        additionalInfo = firstDetail(connector.additionalInfo)?.let { AdditionalInfo.Medium(it.displayType, it.messages) }
    )

/**
 * Wraps the started session's id as the holder's value.
 */
fun ChargingSessionStartResult.toDetailHolder(): DetailHolder = DetailHolder(value = id)

/**
 * Only the cost is formatted here. The dates stay raw so that withStatusViewModel can format them
 * in the session's time zone.
 */
fun ChargingSessionStatusResponse.toStatusViewModel(): ChargingSessionStatusViewModel =
    ChargingSessionStatusViewModel(
        chargingSessionId = chargingSessionId,
        status = status,
        consumedEnergy = consumedEnergy,
        currentEstimatedCost = currentEstimatedCost?.formatPrice(),
        startDate = startDate,
        updatedDate = updatedDate
    )

/**
 * Partition keeps the source order within each list. For example, connectors A (AVAILABLE), B
 * (another status) and C (AVAILABLE_MANUAL) give available [A, C] and unavailable [B].
 */
private fun ConnectorGroup.toChargerGroup(): unnamed.ConnectorGroup {
    val models = connectors.map { it.toConnectorItem() }
    val (available, others) = models.partition { it.status == ConnectorStatus.AVAILABLE || it.status == ConnectorStatus.AVAILABLE_MANUAL }
    return unnamed.ConnectorGroup(
        info = toConnectorGroupSummary(),
        availableConnectors = available,
        unavailableConnectors = others
    )
}

/**
 * Unknown settings become null, and toStationFilters drops them.
 */
private fun Setting.toStationFilter(): ParkingFilter.ChargingStationFilter? =
    when (this) {
        is Setting.BooleanSetting -> ParkingFilter.ChargingStationFilter(
            key = id,
            title = title,
            defaultValue = defaultValue
        )

        is Setting.UnknownSetting -> null
    }

/**
 * Copies the group's texts and display flag, and maps each leaf in order through mapTariffDetails.
 */
private fun VariableTariffGroup.toDetailGroupViewModel(): VariableTariffDetailGroupViewModel =
    VariableTariffDetailGroupViewModel(
        title = title,
        subtitle = subtitle,
        displayDetails = displayDetails,
        details = leaves.map { mapTariffDetails(it) }
    )
