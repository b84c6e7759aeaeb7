package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorStatus
import kotlin.math.max

private fun mapStation(leaf: LeafDto): VariableTariffDetailsViewModel {
    return VariableTariffDetailsViewModel(leaf.id, leaf.children.map { mapConnector(it) })
}

private fun mapConnector(twig: TwigDto): ItemData {
    return ItemData(twig.label, twig.value, twig.detail)
}

fun VariableTariff.mapChargingSite(): VariableTariffDetails {
    return VariableTariffDetails(
        id,
        detailGroups.map { group -> group.toRegion() },
    )
}

/**
 * Returns null both when no record in any group matches the charging point and connector pair and
 * when the match is not AVAILABLE. AVAILABLE_MANUAL counts as missing here.
 */
private fun findConnector(station: ChargingStation, chargingPointId: String, connectorId: String): FieldRecordDto? =
    station.connectorGroups
        .flatMap { it.records }
        .firstOrNull { it.chargingPointId == chargingPointId && it.connectorId == connectorId }
        ?.takeIf { it.status == ConnectorStatus.AVAILABLE }

/**
 * Null last use gives null. Both instants go through the same converter context so their millis
 * compare.
 */
private fun durationSince(usedAt: DateTimeValue?): DurationViewModel? {
    if (usedAt == null) return null
    val context = ConverterContext.context()
    val nowDex = DurationCalculator.instance.now().toDomain(context)
    val usedDex = usedAt.toDomain(context)
    // Clamped to one minute, so a use 20 s ago (20000 ms) shows as 60000 ms, and a usedAt later
    // than now also shows as one minute.
    val en = nowDex.millis - usedDex.millis
    // At least one minute
    return DateFormatHelper.durationOf(max(60 * 1000L, en))
}

/**
 * Only the first MediumImportance is used; other importance kinds and later medium ones are
 * ignored, and the result is null when none exists.
 */
private fun firstDetail(importances: List<Importance>): Importance.MediumImportance? =
    importances.filterIsInstance<Importance.MediumImportance>().firstOrNull()

fun ChargingSessionDetailViewModel.withStatus(status: ChargingSessionStatus): ChargingSessionDetailViewModel =
    copy(status = status)

/**
 * Overwrites every status field, so null values in the update clear them. Dates are formatted in
 * this model's timeZoneId, not the update's.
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
 * Null whenever findConnector rejects the connector, including when it exists but is not
 * AVAILABLE.
 */
fun ChargingStation.toChargerSummary(chargingPointId: String, connectorId: String): ChargingPoint2? =
    findConnector(this, chargingPointId, connectorId)?.let { record ->
        ChargingPoint2(
            chargingStationId = id,
            chargingStation = toStationInfo(),
            chargingPointId = record.chargingPointId,
            connectorId = record.connectorId,
            chargerType = record.chargerType,
            connectorName = record.name,
            cost = record.costDescription,
            power = record.subtitle,
            availabilityLabel = record.availabilityLabel,
            allowedPaymentMethods = allowedPaymentMethodTypes,
            importance = firstDetail(record.importances)?.toThirdShape(),
        )
    }

/**
 * All dates use the station's time zone. lastUpdateDate stays null until withStatusViewModel
 * applies an update.
 */
fun ChargingSession.toDetailModel(vehicle: Vehicle): ChargingSessionDetailViewModel =
    ChargingSessionDetailViewModel(
        sessionId = sessionId,
        status = status,
        consumedEnergy = consumedEnergy,
        startDate = startDate,
        timeZoneId = chargingStation.timeZoneId,
        formattedStartDate = startDate?.let { DateFormatHelper.formatDateTimeInZone(it, chargingStation.timeZoneId) },
        formattedEndDate = endDate?.let { DateFormatHelper.formatDateTimeInZone(it, chargingStation.timeZoneId) },
        connectorType = connector.connectorType,
        connectorName = connector.connectorName,
        connectorDescription = connector.connectorDescription,
        chargingStationName = chargingStation.name,
        coordinates = chargingStation.coordinates,
        vehicle = vehicle,
        currentEstimatedCost = currentEstimatedCost?.let { PriceFormatter.format(it) },
        lastUpdateDate = null
    )

/**
 * The station is serialized only when no context string is given.
 */
fun ChargingStation.toStationModel(context: String?): ChargingStationDetailViewModel =
    ChargingStationDetailViewModel(
        id = id,
        source = context ?: ModelMappers.serialize(this),
        isManualActivation = isManualActivation,
        summary = toStationInfo(),
        connectorGroups = connectorGroups.map { it.toChargerGroup() }
    )

fun ParkingFilter.ChargingStationFilter.toPaymentItem(): Flag.BooleanFlag =
    Flag.BooleanFlag(key = key, value = defaultValue)

fun ArgumentSetDto.mapItems(): List<ParkingFilter.ChargingStationFilter> =
    settingsGroup.settings.mapNotNull { it.toPaymentEntry() }

/**
 * The last-use duration is kept only for AVAILABLE and AVAILABLE_MANUAL connectors.
 */
private fun FieldRecordDto.toConnectorModel(): ConnectorItem =
    ConnectorItem(
        chargingPointId = chargingPointId,
        connectorId = connectorId,
        status = status,
        singleEvseId = name,
        durationSinceLastUse = durationSince(lastUseDate)?.takeIf { status == ConnectorStatus.AVAILABLE || status == ConnectorStatus.AVAILABLE_MANUAL }
    )

/**
 * UNKNOWN yields null, and toAvailabilityItems drops such stations from the map.
 */
private fun ChargingStationAvailabilityStatus.toAvailability(): Availability2? =
    when (this) {
        ChargingStationAvailabilityStatus.AVAILABLE -> Availability2.AVAILABLE
        ChargingStationAvailabilityStatus.NOT_AVAILABLE,
        ChargingStationAvailabilityStatus.DISABLED -> Availability2.UNAVAILABLE
        ChargingStationAvailabilityStatus.UNKNOWN -> null
    }

private fun SimpleChargingStation.toAvailabilityItem(): ChargingStationPosition? =
    toAvailability()?.let { availability ->
        ChargingStationPosition(
            id = id,
            coordinates = coordinates,
            availability = availability
        )
    }

fun List<SimpleChargingStation>.toAvailabilityItems(): List<ChargingStationPosition> =
    mapNotNull { it.toAvailabilityItem() }

private fun SectionDto.toConnectorSummary(): ChargingStationPreviewViewModel.ConnectorGroup =
    ChargingStationPreviewViewModel.ConnectorGroup(
        icon = header.icon,
        title = header.title,
        subtitle = header.subtitle,
        availability = info.detail.availability
    )

/**
 * The preview shows at most the first three connector groups.
 */
fun ChargingStation.toStationSummary(): ChargingStationPreviewViewModel =
    ChargingStationPreviewViewModel(
        id = id,
        source = ModelMappers.serialize(this),
        parkingType = parkingType?.toSpotType(),
        isTelpark = owner.isTelpark,
        name = name,
        connectorGroups = connectorGroups.take(3).map { it.toConnectorSummary() }
    )

fun SimpleChargingStation.toNearbyStation(
    locale: LocaleInfo,
    userCoordinates: Location2?
): NearbyStation {
    // Without user coordinates both the raw and the formatted distance are null.
    val distanceInMeters = userCoordinates?.let { DistanceCalculator.distance(DistanceFormatter, it, coordinates) }
    return NearbyStation(
        id = id,
        name = name,
        formattedDistance = distanceInMeters?.let { DistanceFormatter.format(it, locale) },
        distanceInMeters = distanceInMeters,
        coordinates = coordinates
    )
}

fun ChargingStation.toStationInfo(): ChargingStationSummary2 =
    ChargingStationSummary2(
        name = name,
        isTelpark = owner.isTelpark,
        parkingType = parkingType?.toSpotType(),
        address = address,
        coordinates = coordinates
    )

/**
 * isTelpark is always false for stations built from an owner record.
 */
fun GeoCenterViewModel.toStationInfoFromSummary(): ChargingStationSummary2 =
    ChargingStationSummary2(
        name = name,
        isTelpark = false,
        parkingType = parkingType?.toSpotType(),
        address = address,
        coordinates = coordinates
    )

/**
 * The last-use duration is shown only when the group availability is AVAILABLE.
 */
private fun SectionDto.toStationHeader(): ConnectorGroupSummaryViewModel =
    ConnectorGroupSummaryViewModel(
        title = header.title,
        subtitle = header.subtitle,
        icon = header.icon,
        availability = info.availability,
        status = info.detail.text,
        durationSinceLastUse = durationSince(info.lastUse)?.takeIf { info.availability == Availability.AVAILABLE },
        minimumCost = description
    )

/**
 * No station id is set, unlike toChargerSummary.
 */
fun SelectedChargingPoint.toSelectedConnector(): ChargingPoint2 =
    ChargingPoint2(
        chargingStationId = null,
        chargingStation = chargingStation.toStationInfoFromSummary(),
        chargingPointId = connector.chargingPointId,
        connectorId = connector.connectorId,
        chargerType = connector.chargerType,
        connectorName = connector.name,
        cost = connector.costDescription,
        power = connector.subtitle,
        availabilityLabel = connector.availabilityLabel,
        allowedPaymentMethods = allowedPaymentMethodTypes,
        importance = firstDetail(connector.importances)?.toThirdShape()
    )

fun GroupRef.toDetailHolder(): DetailHolder = DetailHolder(value = id)

fun ChargingSessionStatusResponse.toLocationRow(): ChargingSessionStatusViewModel =
    ChargingSessionStatusViewModel(
        chargingSessionId = chargingSessionId,
        status = status,
        consumedEnergy = consumedEnergy,
        currentEstimatedCost = currentEstimatedCost?.let { PriceFormatter.format(it) },
        startDate = startDate,
        updatedDate = updatedDate
    )

private fun SectionDto.toChargerGroup(): ChargingStationDetailViewModel.ConnectorGroup {
    val models = records.map { it.toConnectorModel() }
    // AVAILABLE_MANUAL counts as available. partition keeps the record order within each list.
    val (available, others) = models.partition { it.status == ConnectorStatus.AVAILABLE || it.status == ConnectorStatus.AVAILABLE_MANUAL }
    return ChargingStationDetailViewModel.ConnectorGroup(
        header = toStationHeader(),
        availableItems = available,
        unavailableItems = others
    )
}

/**
 * Unknown settings become null, and mapItems drops them.
 */
private fun Setting.toPaymentEntry(): ParkingFilter.ChargingStationFilter? =
    when (this) {
        is Setting.BooleanSetting -> ParkingFilter.ChargingStationFilter(
            key = key,
            title = title,
            defaultValue = defaultValue
        )

        is Setting.UnknownSetting -> null
    }

private fun BranchDto.toRegion(): VariableTariffDetailGroup2 =
    VariableTariffDetailGroup2(
        title = title,
        subtitle = subtitle,
        displayDetails = displayDetails,
        items = leaves.map { mapStation(it) }
    )
