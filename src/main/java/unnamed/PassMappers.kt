package unnamed

import com.solvezo.empark.data.api.parking.passes.models.EOSPassPurchaseRequest
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.data.models.EOSDateObject
import java.text.DecimalFormat

/**
 * The request holds exactly one vehicle, and its date is taken from DateProvider when this runs.
 */
private fun ParkingSetupRequest2.buildPassPurchaseRequest(
        vehicle: VehicleViewModel,
        paymentMethodToken: String
): EOSPassPurchaseRequest = EOSPassPurchaseRequest(
        productToken,
        listOf(vehicle.map()),
        EOSDateObject.fromDate(DateProvider.instance.currentDate()),
        userCoordinates,
        vehicleCoordinates,
        paymentMethodToken
)

fun ParkingSetupRequest2.buildPaymentRequest(paymentMethodToken: String): ParkingSetupEventDataModel =
        ParkingSetupEventDataModel(
                productName = productName,
                geoCenterName = geoCenter.name,
                geoCenterCurrency = geoCenter.currency,
                geoCenterTimezone = geoCenter.timeZone,
                vehicleId = vehicle?.plate?.id ?: "",
                paymentMethodId = paymentMethodToken
        )

fun EOSParkingProductResponse.toPriceDisplay(
        timeZone: String,
        currency: String,
): PassProductInfoModel {
    // splitPrice returns a pair: first is the price text, second the currency text.
    val priceParts = splitPrice(
            validTo.asDate(),
            chargedCostValue,
            timeZone,
            currency,
    )

    return PassProductInfoModel(
            price = priceParts.first,
            currency = priceParts.second,
            vehicleDisclaimer = meta?.warningMessage
    )
}

/**
 * This and buildPassPurchaseRequestForVehicle delegate to the same builder, so both produce
 * identical requests.
 */
fun ParkingSetupRequest2.toPassPurchaseRequest(
        vehicle: VehicleViewModel,
        paymentMethodToken: String
): EOSPassPurchaseRequest = buildPassPurchaseRequest(vehicle, paymentMethodToken)

fun ParkingSetupRequest2.buildPassPurchaseRequestForVehicle(
        vehicle: VehicleViewModel,
        paymentMethodToken: String
): EOSPassPurchaseRequest = buildPassPurchaseRequest(vehicle, paymentMethodToken)

fun EOSParkingProductResponse.toPassPurchaseItem(vehicle: VehicleViewModel,
                                                 currency: String): TransactionDetails2 {
    val currencyFormatter: DecimalFormat = LocaleUtils.currencyFormat(currency)
    // The total uses the same formatter as the cost lines, so they share one currency format.
    val total = currencyFormatter.format(chargedCostValue)
    val items = costDetails?.let { details -> buildCostLines(details, currencyFormatter) }

    // costItems is an empty list, never null, when costDetails is missing.
    return TransactionDetails2(
            total = total,
            vehicleDetails = vehicle,
            costItems = items ?: emptyList()
    )
}
