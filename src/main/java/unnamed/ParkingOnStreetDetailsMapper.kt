/*
 * Maps on-street session details and stop simulations into display configs and models.
 * toDetailInfo puts the remaining-time header from toCostSection above start, end-date, city and
 * vehicle rows and a cost footer. toStopSimulationDetails formats amounts in the geo center's
 * currency and dates in its time zone. Unparsable required amounts become a dashed zero price.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoTitleHeaderComponent
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionStopSimulation
import com.solvezo.empark.data.api.parking.transactions.models.EOSTransactionCostDetailsItem
import com.solvezo.empark.data.api.parking.transactions.models.EOSTransactionDetailsItem
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.shared.model.ParkingOnStreetSessionDetailViewModel
import unnamed.DateTimeFormats.DateTextFormatter
import java.util.Date

/**
 * timeZone may be null and is passed through unchanged. The link carries the localized
 * change-alarm button text.
 */
fun buildChangeAlarmItem(endDate: Date, timeZone: String?, stringsManager: LocalizedResources): DetailInfoItem {
    return DetailInfoItem.EndDateItem(
            endDateLabel = DateTextFormatter.formatDateInZone(endDate, timeZone),
            link = stringsManager.getString(R.string.onstreet_details_change_alarm_button)
    )
}

private fun zeroCurrencyText(currency: String?): String {
    // Formats zero in the currency format and turns every '0' into '-'. If the format gives "0,00
    // €", the result is "-,-- €".
    val zeroPrice = LocaleUtils.currencyFormat(currency).format(0.0)
    return zeroPrice.replace('0', '-')
}

fun ParkingOnStreetSessionDetailViewModel.toCostSection(stringsManager: LocalizedResources): DetailInfoTitleHeaderComponent.TitleHeaderConfig {
    // One duration drives both the timer text and the red-alert flag, so the header colour and the
    // label style always agree.
    val duration = ParkingTimeRemaining.getRemaining(session)
    val parkingDuration = ParkingTimeRemaining.formatRemaining(duration)
    val isRedAlert = ParkingTimeRemaining.isRedAlert(duration)
    val (timerColor, timerText) = timerColorPair(isRedAlert, parkingDuration)
    val statusLabelConfig = createTimeLeftLabel(isRedAlert, stringsManager)
    return DetailInfoTitleHeaderComponent.TitleHeaderConfig(
            title = timerText,
            titleColorAttr = timerColor,
            subtitle = null,
            statusLabelConfig = statusLabelConfig
    )
}

private fun createTimeLeftLabel(isRedAlert: Boolean, stringsManager: LocalizedResources): StatusLabelComponent.LabelConfig {
    // Both branches show the same time-left text; only the style switches to Critical on red
    // alert.
    return if (isRedAlert) {
        StatusLabelComponent.LabelConfig.Critical(stringsManager.getString(R.string.onstreet_time_left_header))
    } else {
        StatusLabelComponent.LabelConfig.Positive(stringsManager.getString(R.string.onstreet_time_left_header))
    }
}

private fun timerColorPair(isRedAlert: Boolean, formattedParkingDuration: String): Pair<Int, String> {
    // Picks the danger colour attribute on red alert and the timer colour otherwise; the text
    // passes through unchanged.
    return if (isRedAlert)
        R.attr.cellDangerTextColor to formattedParkingDuration
    else
        R.attr.cellTimerTextColor to formattedParkingDuration
}

private fun formatDuration(millis: Long, stringsManager: LocalizedResources): String {
    // Integer division drops leftover milliseconds, so 90500 ms is formatted as 90 seconds.
    return DateTextFormatter.durationText(stringsManager, millis / 1000, small = false)
}

fun ParkingOnStreetSessionDetailViewModel.toDetailInfo(stringsManager: LocalizedResources): DetailInfoComponent.Config {
    val costSection = toCostSection(stringsManager)
    // Null when geoPosition or its geo center data is missing.
    val timeZone = geoPosition?.geoCenterDataViewModel?.timeZone

    val startItem = DetailRowFactory.startDateItem(startDate, timeZone)

    // Null when endDate is absent. cityItem is likewise null without geoPosition, and listOfNotNull
    // leaves those out of items.
    val changeAlarmItem = endDate?.let { buildChangeAlarmItem(it, timeZone, stringsManager) }
    val cityItem = geoPosition?.let { DetailRowFactory.cityItem(it) }


    val locateLabel = stringsManager.getString(R.string.common_locate_label)
    // The vehicle row gets the locate label only when the session has remembered vehicle
    // coordinates, and null otherwise.
    val rememberedLocationLabel = session.rememberVehicleCoordinates?.let { locateLabel }
    val vehicleItem = DetailRowFactory.vehicleItem(vehicle, rememberedLocationLabel)

    val items = listOfNotNull(
            startItem,
            changeAlarmItem,
                    cityItem,
                    vehicleItem)

    // Shows the view model's already formatted cost, always in the Positive style.
    val footerConfig = ListFooterCompactComponent.SetupConfig.Positive(stringsManager.getString(R.string.onstreet_details_footer_cost_label), costFormatted)

    return DetailInfoComponent.Config(
            header = costSection,
            items = items,
            footer = footerConfig,
            backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    )
}

private fun formatAmount(amount: String, currency: String?): String? {
    // Returns null when amount does not parse as a number, e.g. "abc". "2.5" is formatted with the
    // currency format.
    return amount.toDoubleOrNull()?.let {
        LocaleUtils.currencyFormat(currency).format(it)
    }
}

/**
 * A missing description becomes "-" and missing details an empty list. Unparsable totals and part
 * values fall back to the dashed zero price.
 */
private fun EOSTransactionCostDetailsItem.toCostBreakdown(currency: String?): PriceDescriptionVSO {
    return PriceDescriptionVSO(
            costFormatted = formatAmount(total, currency) ?: zeroCurrencyText(currency),
            description = description ?: "-",
            parcels = details?.map { item ->
                CostDescription(
                        cost = formatAmount(item.value, currency) ?: zeroCurrencyText(currency),
                        description = item.description
                )
            } ?: emptyList()
    )
}

fun EOSParkingSessionStopSimulation.toStopSimulationDetails(stringsManager: LocalizedResources, sessionDetail: ParkingOnStreetSessionDetailViewModel): SessionStopSimulationModel {
    val geoCenterDataViewModel = sessionDetail.geoPosition?.geoCenterDataViewModel
    val currency = geoCenterDataViewModel?.currency
    val timeZone = geoCenterDataViewModel?.timeZone

    // May be null, and endDateFormatted is then null too.
    val endDateDate = DateProvider.parse(endDate)
    val token = sessionDetail.session.token
    val isBsm = sessionDetail.isBsm
    val vehicle = sessionDetail.vehicle
    // These locals shadow the simulation's properties. A missing or unparsable optional amount
    // yields null here, not the dashed zero price.
    val initialChargedCost = initialChargedCost?.let { formatAmount(it, currency) }
    val initialChargedDuration = initialChargedDurationMs?.let { formatDuration(it, stringsManager) }
    val notUsedCost = notUsedCost?.let { formatAmount(it, currency) }
    val notUsedFee = notUsedFee?.let { formatAmount(it, currency) }
    val notUsedChargedDuration = notUsedChargedDurationMs?.let { formatDuration(it, stringsManager) }
    val costBase = costDetails.base?.toCostBreakdown(currency)
    val costFees = costDetails.fees?.toCostBreakdown(currency)
    val costDiscounts = costDetails.discounts?.toCostBreakdown(currency)
    // Never null, because unparsable text falls back to the dashed zero price.
    val chargedCost = formatAmount(chargedCost, currency) ?: zeroCurrencyText(currency)
    val endDateFormatted = endDateDate?.let {
        DateTextFormatter.formatDateInZone(it, timeZone)
    }
    // Arguments are positional, so their order must match SessionStopSimulationModel's
    // constructor.
    return SessionStopSimulationModel(
            token,
            isBsm,
            vehicle,
            initialChargedCost,
            initialChargedDuration,
            notUsedCost,
            notUsedFee,
            notUsedChargedDuration,
            costBase,
            costFees,
            costDiscounts,
            chargedCost,
            endDateFormatted
    )
}
