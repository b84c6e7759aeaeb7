/*
 * Turns a parking product response into the detail view model for an active on-street pass. The
 * validity dates are formatted in the geo center's time zone, and the charged cost is formatted in
 * its currency. toActiveProductUi is the public entry point, and the two private helpers do the
 * date and currency formatting. A missing token or description becomes an empty string.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import java.util.Date

private fun formatDateTime(date: Date, timeZone: String): String {
    return ZonedDateFormatter.format(DateFormatType.DateAndTime, date, timeZone)
}

fun toActiveProductUi(
    product: EOSParkingProductResponse,
    geoCenterData: GeoCenterDataViewModel,
    vehicle: VehicleViewModel,
    stringsManager: LocalizedResources
): OnStreetPassDetailViewModel {
    val token = product.token ?: ""
    val desc = product.productDescription ?: ""
    val statusLabel = StatusLabelComponent.LabelConfig.Positive(
        stringsManager.getString(R.string.onstreet_details_active_pass_label)
    )
    val startDate = formatDateTime(product.validFromDate, geoCenterData.timeZone)
    val endDate = formatDateTime(product.validToDate, geoCenterData.timeZone)
    val areaName = geoCenterData.name
    val totalCost = buildTotalCostLabel(geoCenterData.currency, product.chargedCostValue)

    // The status is always the positive active-pass label, and the formatted charged cost is what
    // fills accountBalance.
    return OnStreetPassDetailViewModel(
        token = token,
        description = desc,
        status = statusLabel,
        startDate = startDate,
        endDate = endDate,
        areaName = areaName,
        selectedVehicle = vehicle,
        accountBalance = totalCost
    )
}

private fun buildTotalCostLabel(currency: String, chargedCost: Double): String {
    val format = LocaleUtils.currencyFormat(currency)
    return format.format(chargedCost)
}
