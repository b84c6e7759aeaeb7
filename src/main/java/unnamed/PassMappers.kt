/*
 * Maps parking setup and product data into API request objects and display models. Pass purchase
 * requests come from one private builder, reached by two public wrappers that give identical
 * results; the builder stamps the current date from DateProvider and converts the vehicle plate.
 * Price displays and purchase summaries format costs with LocaleUtils.currencyFormat for the given
 * currency and format dates in the given time zone.
 */
package unnamed

import com.solvezo.empark.data.api.parking.passes.models.EOSPassPurchaseRequest
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.api.common.toEOSPlateRegistration
import java.text.DecimalFormat
import java.util.Date

/**
 * The plate comes from the vehicle argument rather than from the setup model and is sent as a
 * one-element registration list; both coordinate sets are copied from the setup model.
 */
private fun ParkingSetupModel.buildPassPurchaseRequest(
        vehicle: VehicleViewModel,
        paymentMethodToken: String
): EOSPassPurchaseRequest = EOSPassPurchaseRequest(
        productToken,
        listOf(vehicle.plate.toEOSPlateRegistration()),
        EOSDateObject.fromDate(DateProvider.instance.currentDate()),
        userCoordinates,
        vehicleCoordinates,
        paymentMethodToken
)

/**
 * A missing vehicle or plate becomes an empty plate string instead of causing a failure.
 */
fun ParkingSetupModel.buildPaymentRequest(paymentMethodToken: String): ParkingSetupEventDataModel =
        ParkingSetupEventDataModel(
                productName = productName,
                geoCenterName = geoCenter.name,
                geoCenterCurrency = geoCenter.currency,
                geoCenterTimezoneId = geoCenter.timeZone,
                plate = vehicle?.plate?.id ?: "",
                paymentMethodToken = paymentMethodToken
        )

/** The end date in the centre's time zone and the cost in its currency. */
private fun splitPrice(endDate: Date, cost: Double, timeZone: String, currency: String): Pair<String, String> =
        DateTimeFormats.DateTextFormatter.formatDateInZone(endDate, timeZone) to LocaleUtils.currencyFormat(currency).format(cost)

/**
 * validTo is converted to a Date and formatted in timeZone; the warning message is null when meta
 * is absent.
 */
fun EOSParkingProductResponse.toPriceDisplay(
        timeZone: String,
        currency: String,
): PassProductInfoModel {
    // splitPrice returns a pair: first is the end date text, second the cost text.
    val priceParts = splitPrice(
            validTo.asDate(),
            chargedCostValue,
            timeZone,
            currency,
    )

    return PassProductInfoModel(
            endDateLabel = priceParts.first,
            totalCostLabel = priceParts.second,
            warningMessage = meta?.warningMessage
    )
}

fun ParkingSetupModel.toPassPurchaseRequest(
        vehicle: VehicleViewModel,
        paymentMethodToken: String
): EOSPassPurchaseRequest = buildPassPurchaseRequest(vehicle, paymentMethodToken)

fun ParkingSetupModel.buildPassPurchaseRequestForVehicle(
        vehicle: VehicleViewModel,
        paymentMethodToken: String
): EOSPassPurchaseRequest = buildPassPurchaseRequest(vehicle, paymentMethodToken)

fun EOSParkingProductResponse.toPassPurchaseItem(vehicle: VehicleViewModel,
                                                 currency: String): PurchaseSummary {
    // One formatter is reused for the total and for every cost line, so all amounts share the same
    // currency formatting.
    val currencyFormatter: DecimalFormat = LocaleUtils.currencyFormat(currency)
    val total = currencyFormatter.format(chargedCostValue)
    // Null when costDetails is null; otherwise the lines are built by buildCostLines with the same
    // formatter.
    val items = costDetails?.let { details -> details.buildCostLines(currencyFormatter) }

    // items is an empty list, never null, when costDetails is missing.
    return PurchaseSummary(
            total = total,
            vehicle = vehicle,
            items = items ?: emptyList()
    )
}
