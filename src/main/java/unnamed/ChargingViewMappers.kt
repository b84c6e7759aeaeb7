/*
 * Turns charging-station, connector and charging-session data into the setup configs that card,
 * header and detail views consume, and into analytics events. Every mapper that shows text takes a
 * LocalizedResources and reads its strings from it. The two ChargerType icon lookups are shared by
 * the card, connector and session mappers. The session-setup model and its serializable form are
 * converted by paired functions that copy the same fields both ways. Station positions become map
 * markers and meter readings become energy readings.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorStatus
import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoTitleHeaderComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.electric_vehicle.map.ChargingStationCardComponent
import com.solvezo.empark.presentation.electric_vehicle.station_detail.components.ChargingStationDetailHeaderComponent

/**
 * A null label gives no parking status label, and the brand logo is set only when showBrandLogo is
 * true. Each connector group maps to exactly one card group in the same order, using the
 * extra-small icon.
 */
internal fun ChargingStationPreviewViewModel.toChargingStationCard(
    stringsManager: LocalizedResources,
) : ChargingStationCardComponent.PreviewConfig {
    return ChargingStationCardComponent.PreviewConfig(
        parkingStatusLabel = label?.let { it.parkingTypeLabel(stringsManager) },
        ownerDrawableRes = if (showBrandLogo) R.drawable.telpark_full_logo else null,
        name = name,
        connectorGroups = connectorGroups.map {
            ChargingStationCardComponent.PreviewConfig.ConnectorGroup(
                groupDrawableRes = it.icon.connectorTypeIconExtraSmall(),
                title = it.title,
                subtitle = it.subtitle,
                availability = it.availability
            )
        },
    )
}

/**
 * AVAILABLE shows the "last used since" text only when durationSinceLastUse is present and null
 * otherwise. NOT_AVAILABLE and DISABLED get fixed labels, and UNKNOWN gets none. The when has no
 * else, so a new Availability value must get its own branch here.
 */
private fun ConnectorGroupSummaryViewModel.connectorStatusLabel(
    stringsManager: LocalizedResources
): String? {
    return when(status) {
        Availability.AVAILABLE -> durationSinceLastUse?.lastUsedSinceText(stringsManager)
        Availability.NOT_AVAILABLE ->
            stringsManager.getString(R.string.ev_charging_station_detail_connector_group_not_available_label)
        Availability.DISABLED ->
            stringsManager.getString(R.string.ev_charging_station_detail_connector_group_disabled_label)
        Availability.UNKNOWN -> null
    }
}

/**
 * isAvailable is true only for AVAILABLE, and isOpen comes straight from the caller. lastUsedText
 * comes from connectorStatusLabel, so for unavailable or disabled groups it holds a status label
 * rather than a last-use time.
 */
internal fun ConnectorGroupSummaryViewModel.toConnectorGroupItem(
    isOpen: Boolean,
    stringsManager: LocalizedResources,
): ConnectorCardView.SetupConfig = ConnectorCardView.SetupConfig(
    isAvailable = status == Availability.AVAILABLE,
    isOpen = isOpen,
    connectorDrawableRes = icon.connectorTypeIconSmall(),
    title = title,
    subtitle = subtitle,
    unitCostText = minimumCostPerUnitDescription,
    availabilityText = availability,
    lastUsedText = connectorStatusLabel(stringsManager)
)

/**
 * Every item starts unselected. lastUsage is null when there is no last-use duration, and
 * buttonLabel is null for an UNKNOWN status.
 */
internal fun ConnectorItem.toConnectorItem(
    stringsManager: LocalizedResources,
) : CardItemConfig.ConnectorItem =
    CardItemConfig.ConnectorItem(
        status = status,
        isSelected = false,
        description = name,
        lastUsage = durationSinceLastUse?.lastUsedSinceText(stringsManager),
        buttonLabel = status.connectorButtonLabel(stringsManager)
    )

/**
 * Puts the formatted duration into the localized "last used since" template using String.format.
 * The duration is counted in seconds for the common duration text.
 */
private fun DurationViewModel.lastUsedSinceText(
    stringsManager: LocalizedResources,
): String = stringsManager
    .getString(R.string.ev_charging_station_detail_last_used_since_label)
    .format(DateTimeFormats.DateTextFormatter.durationText(stringsManager, value * when (unit) {
        // The duration is converted to seconds before formatting. For example, 3 HOURS becomes 3 *
        // 3_600 = 10_800 seconds, and 2 DAYS becomes 172_800.
        DurationViewModel.DurationUnit.DAYS -> 86_400L
        DurationViewModel.DurationUnit.HOURS -> 3_600L
        DurationViewModel.DurationUnit.MINUTES -> 60L
    }))

/**
 * Each known status maps to its own button string. UNKNOWN yields null, so the item is built with
 * no button label.
 */
internal fun ConnectorStatus.connectorButtonLabel(stringsManager: LocalizedResources): String? {
    return when(this) {
        ConnectorStatus.AVAILABLE ->
            stringsManager.getString(R.string.ev_charging_station_detail_connector_available_button_label)
        ConnectorStatus.CHARGING ->
            stringsManager.getString(R.string.ev_charging_station_detail_connector_charging_button_label)
        ConnectorStatus.DISABLED ->
            stringsManager.getString(R.string.ev_charging_station_detail_connector_disabled_button_label)
        ConnectorStatus.AVAILABLE_MANUAL ->
            stringsManager.getString(R.string.ev_charging_station_detail_connector_available_manual_button_label)
        ConnectorStatus.UNKNOWN -> null
    }
}

/**
 * The five analytics mappers below call this to choose ProgressType.TIME when there is no energy
 * value and POWER otherwise.
 */
internal fun ChargingSessionDetailViewModel.isConsumedEnergyMissing(): Boolean =
    consumedEnergy == null

/**
 * This builds the same brand-logo and parking-label fields as the preview card, but from
 * ChargingStationInfo. Here subtitle becomes the address, location becomes the coordinates, and
 * showBanner is decided by the caller.
 */
internal fun ChargingStationInfo.toStationDetailHeader(
    stringsManager: LocalizedResources,
    showBanner : Boolean
): ChargingStationDetailHeaderComponent.SetupConfig {
    return ChargingStationDetailHeaderComponent.SetupConfig(
        parkingStatusLabel = parkingLocationType?.let { it.parkingTypeLabel(stringsManager) },
        ownerDrawableRes = if (showBrandLogo) R.drawable.telpark_full_logo else null,
        name = name,
        address = subtitle,
        coordinates = location,
        showBanner = showBanner
    )
}

internal fun ChargingSessionDetailViewModel.toSessionDetail(
    stringsManager: LocalizedResources,
): ChargingSessionDetailConfig {
    // lastUpdateDate is read once into a local, so the null check and the value passed to format
    // use the same read.
    val updatedDate = lastUpdateDate
    return ChargingSessionDetailConfig(
        viewModel = this,
        chargingStationName = chargingStationName,
        coordinates = coordinates,
        startDate = startDate,
        detailInfoConfig = buildSessionInfo(viewModel = this, stringsManager = stringsManager),
        footerText = updatedDate?.let {
            // The footer stays null when there is no last update date. Otherwise the date fills
            // the localized "last updated" template.
            stringsManager
                .getString(R.string.ev_session_detail_last_updated_label)
                .format(updatedDate)
        }
    )
}

/**
 * The header title is the consumed energy when it is known, or else the time elapsed since
 * startDate. The loading state is shown only while the status is STARTING. The items are listed in
 * a fixed order, and listOfNotNull drops only the start-date row when formattedStartDate is null.
 * The footer exists only when there is a current estimated cost.
 */
private fun buildSessionInfo(
    viewModel: ChargingSessionDetailViewModel,
    stringsManager: LocalizedResources,
): DetailInfoComponent.Config {
    return DetailInfoComponent.Config(
        header = DetailInfoTitleHeaderComponent.TitleHeaderConfig(
            title = viewModel.consumedEnergy ?: DateFormatHelper.formatElapsed(viewModel.startDate),
            titleColorAttr = R.attr.primaryTextColor,
            isLoading = viewModel.status == ChargingSessionStatus.STARTING,
            subtitle = null,
            statusLabelConfig = CellStatusLabelFactory.createStatusLabel(
                when {
                    // Status checks come before the energy check. A STOPPING session that already
                    // has an energy value, for example "12 kWh", shows that value as its title but
                    // the stopping label as its status.
                    viewModel.status == ChargingSessionStatus.STARTING ->
                        stringsManager.getString(R.string.ev_session_detail_starting_status_label)
                    viewModel.status == ChargingSessionStatus.STOPPING ->
                        stringsManager.getString(R.string.ev_session_detail_stopping_status_label)
                    viewModel.consumedEnergy != null ->
                        stringsManager.getString(R.string.ev_session_detail_consumed_energy_label)
                    else ->
                        stringsManager.getString(R.string.ev_session_detail_datetime_cell_label)
                }
            )
        ),
        items = listOfNotNull(
            DetailInfoItem.ConnectorTypeItem(
                viewModel.connectorType.connectorTypeIconSmall(),
                viewModel.connectorDescription
            ),
            DetailInfoItem.ConnectorItem(viewModel.connectorName),
            viewModel.formattedStartDate?.let { DetailInfoItem.StartDateItem(it) },
            DetailInfoItem.ChargingStationItem(
                viewModel.chargingStationName,
                stringsManager.getString(R.string.common_see_map)
            ),
            viewModel.vehicle.vehicleRow()
        ),
        footer = viewModel.currentEstimatedCost?.let {
            // The Positive footer puts the cost label on the left and the cost string on the
            // right.
            ListFooterCompactComponent.SetupConfig.Positive(
                leftTitle = stringsManager.getString(R.string.ev_session_detail_current_estimated_cost_label),
                rightTitle = it
            )
        },
        backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    )
}

/**
 * A vehicle with a description gets the standard row, one without it the compact row.
 */
private fun Vehicle.vehicleRow(): DetailInfoItem = description?.takeIf { it.isNotEmpty() }
    ?.let { DetailInfoItem.VehicleItem.StandardVehicleItem(plate.id, it, expressEntryActivated) }
    ?: DetailInfoItem.VehicleItem.CompactVehicleItem(plate.id, expressEntryActivated)

/**
 * Five charger types have their own small icons, and any other type falls back to the type1 icon.
 * Keep these branches matching connectorTypeIconExtraSmall so the card and the detail views show
 * the same connector.
 */
internal fun ChargerType.connectorTypeIconSmall(): Int =
    when (this) {
        ChargerType.IEC_62196_T2 -> R.drawable.ic_connector_type2_s
        ChargerType.IEC_62196_T2_COMBO -> R.drawable.ic_connector_css2_s
        ChargerType.IEC_62196_T1_COMBO -> R.drawable.ic_connector_css1_s
        ChargerType.CHADEMO -> R.drawable.ic_connector_chademo_s
        ChargerType.DOMESTIC_F -> R.drawable.ic_connector_schuko_s
        else -> R.drawable.ic_connector_type1_s
    }

/**
 * This is the extra-small twin of connectorTypeIconSmall, with the same branches and the same
 * type1 fallback.
 */
internal fun ChargerType.connectorTypeIconExtraSmall(): Int =
    when (this) {
        ChargerType.IEC_62196_T2 -> R.drawable.ic_connector_type2_xs
        ChargerType.IEC_62196_T2_COMBO -> R.drawable.ic_connector_css2_xs
        ChargerType.IEC_62196_T1_COMBO -> R.drawable.ic_connector_css1_xs
        ChargerType.CHADEMO -> R.drawable.ic_connector_chademo_xs
        ChargerType.DOMESTIC_F -> R.drawable.ic_connector_schuko_xs
        else -> R.drawable.ic_connector_type1_xs
    }

/**
 * Inverse of toChargingSessionSetupModel. A field added to either form must be mapped in both directions.
 * Null vehicle and payment method stay null.
 */
internal fun ChargingSessionSetupModel.toChargingSessionSetupForm(): ChargingSessionSetupForm {
    // allowedPaymentMethodTypes and shouldShowBiometricsDialog are copied unchanged. Only the
    // charging point, vehicle and payment method are converted.
    return ChargingSessionSetupForm(
        chargingPoint = this.chargingPoint.toChargingPointVso(),
        vehicle = this.vehicle?.toVehicleVSO(),
        paymentMethod = this.paymentMethod?.toModelPaymentMethod(),
        allowedPaymentMethodTypes = this.allowedPaymentMethodTypes,
        shouldShowBiometricsDialog = this.shouldShowBiometricsDialog
    )
}

/**
 * Inverse of toChargingSessionSetupForm. Station coordinates go back through toSelectedChargingConnector.
 */
internal fun ChargingSessionSetupForm.toChargingSessionSetupModel(): ChargingSessionSetupModel {
    return ChargingSessionSetupModel(
        chargingPoint = this.chargingPoint.toSelectedChargingConnector(),
        vehicle = this.vehicle?.toVehicle(),
        paymentMethod = this.paymentMethod?.toItemPaymentMethod(),
        allowedPaymentMethodTypes = this.allowedPaymentMethodTypes,
        shouldShowBiometricsDialog = this.shouldShowBiometricsDialog
    )
}

/**
 * Both the payment method and the allowed types come from paymentMethodSelection, while
 * chargingPoint and the vehicle pass through as they are.
 */
internal fun ChargingSessionSetupViewModel.toChargingSessionSetupModel(): ChargingSessionSetupModel =
    ChargingSessionSetupModel(
        chargingPoint = chargingPoint,
        vehicle = selectedVehicle,
        paymentMethod = paymentMethodSelection.selectedPaymentMethod,
        allowedPaymentMethodTypes = paymentMethodSelection.allowedTypes,
        shouldShowBiometricsDialog = shouldShowBiometricsDialog
    )

/**
 * The station summary's location is stored as coordinates in the DTO, and
 * toSelectedChargingConnector renames it back. All other fields are copied by name, and a null
 * additionalInfo stays null.
 */
internal fun SelectedChargingConnector.toChargingPointVso(): ChargingPointVSO {
    return ChargingPointVSO(
        chargingStationId = this.chargingStationId,
        chargingStationSummary = this.chargingStationSummary.let {
            ChargingStationSummaryDto(
                name = it.name,
                showBrandLogo = it.showBrandLogo,
                parkingLocationType = it.parkingLocationType,
                subtitle = it.subtitle,
                coordinates = it.location,
            )
        },
        chargingPointId = chargingPointId,
        connectorId = connectorId,
        connectorType = connectorType,
        connectorName = connectorName,
        connectorDescription = connectorDescription,
        costPerUnitDescription = costPerUnitDescription,
        hasTariffDetail = hasTariffDetail,
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        additionalInfo = additionalInfo?.toAdditionalInfoVso()
    )
}

/**
 * This reverses toChargingPointVso, turning the DTO's coordinates back into location. Any field
 * added to one direction must also be added here.
 */
internal fun ChargingPointVSO.toSelectedChargingConnector(): SelectedChargingConnector {
    return SelectedChargingConnector(
        chargingStationId = this.chargingStationId,
        chargingStationSummary = this.chargingStationSummary.let {
            ChargingStationInfo(
                name = it.name,
                showBrandLogo = it.showBrandLogo,
                parkingLocationType = it.parkingLocationType,
                subtitle = it.subtitle,
                location = it.coordinates,
            )
        },
        chargingPointId = chargingPointId,
        connectorId = connectorId,
        connectorType = connectorType,
        connectorName = connectorName,
        connectorDescription = connectorDescription,
        costPerUnitDescription = costPerUnitDescription,
        hasTariffDetail = hasTariffDetail,
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        additionalInfo = additionalInfo?.toAdditionalInfo()
    )
}

/**
 * The coordinates are rebuilt as a new LatLngCoordinates from the position's lat and lng, and the
 * station id becomes stationId.
 */
internal fun ChargingStationPosition.toChargingStationMarker(): ChargingStationMarker =
    ChargingStationMarker(
        stationId = id,
        coordinates = LatLngCoordinates(coordinates.lat, coordinates.lng),
        type = type
    )

/**
 * One marker is produced per position, in the same order, and an empty list gives an empty list.
 */
internal fun List<ChargingStationPosition>.toChargingStationMarkers(): List<ChargingStationMarker> =
    map { it.toChargingStationMarker() }

/**
 * The arguments are the connector type's enum name, two empty strings, the formatted start date
 * (an empty string when missing), the station name, another empty string, the vehicle plate id,
 * and the progress type.
 */
internal fun ChargingSessionDetailConfig.toChargeEndOpenedEvent(): ChargeEndOpenedEvent =
    ChargeEndOpenedEvent(
        this.viewModel.connectorType.name,
        "",
        "",
        this.viewModel.formattedStartDate ?: "",
        this.viewModel.chargingStationName,
        "",
        this.viewModel.vehicle.plate.id,
        if (this.viewModel.isConsumedEnergyMissing()) ProgressType.TIME else ProgressType.POWER
    )

/**
 * This takes the same arguments in the same order as toChargeEndOpenedEvent.
 */
internal fun ChargingSessionDetailConfig.toChargeStopOpenedEvent(): ElectricVehicleChargeStopOpenedEvent =
    ElectricVehicleChargeStopOpenedEvent(
        this.viewModel.connectorType.name,
        "",
        "",
        this.viewModel.formattedStartDate ?: "",
        this.viewModel.chargingStationName,
        "",
        this.viewModel.vehicle.plate.id,
        if (this.viewModel.isConsumedEnergyMissing()) ProgressType.TIME else ProgressType.POWER
    )

/**
 * This takes the same arguments in the same order as toChargeEndOpenedEvent.
 */
internal fun ChargingSessionDetailConfig.toChargeStopKeepAction(): ChargeStopKeepAction =
    ChargeStopKeepAction(
        this.viewModel.connectorType.name,
        "",
        "",
        this.viewModel.formattedStartDate ?: "",
        this.viewModel.chargingStationName,
        "",
        this.viewModel.vehicle.plate.id,
        if (this.viewModel.isConsumedEnergyMissing()) ProgressType.TIME else ProgressType.POWER
    )

/**
 * Unlike the other four event mappers, the empty string comes fifth here and the station name
 * sixth.
 */
internal fun ChargingSessionDetailConfig.toChargeStopEvent(): ElectricVehicleChargeStopEvent =
    ElectricVehicleChargeStopEvent(
        this.viewModel.connectorType.name,
        "",
        "",
        this.viewModel.formattedStartDate ?: "",
        "",
        this.viewModel.chargingStationName,
        this.viewModel.vehicle.plate.id,
        if (this.viewModel.isConsumedEnergyMissing()) ProgressType.TIME else ProgressType.POWER
    )

/**
 * This takes the same arguments in the same order as toChargeEndOpenedEvent.
 */
internal fun ChargingSessionDetailConfig.toChargeEndEvent(): ChargeEndEvent =
    ChargeEndEvent(
        this.viewModel.connectorType.name,
        "",
        "",
        this.viewModel.formattedStartDate ?: "",
        this.viewModel.chargingStationName,
        "",
        this.viewModel.vehicle.plate.id,
        if (this.viewModel.isConsumedEnergyMissing()) ProgressType.TIME else ProgressType.POWER
    )

/**
 * A present value is converted to Float and a missing one stays null. The reading's location is
 * converted through toLatLng.
 */
internal fun MeterReadingDto.toEnergyMeterReading() =
    EnergyMeterReading(
        id = this.readingId,
        date = this.readingDate,
        meterType = this.readingType,
        value = this.value?.toFloat(),
        coordinates = this.location.toLatLng()
    )

// Inverse of Importance.toAdditionalInfo: the serializable form that the charging point carries in extras.
internal fun AdditionalInfo.toAdditionalInfoVso(): Importance = when (this) {
    is AdditionalInfo.High -> Importance.HighImportance(displayType, messages)
    is AdditionalInfo.Medium -> Importance.MediumImportance(displayType, messages)
    is AdditionalInfo.Low -> Importance.LowImportance(displayType, messages)
}
