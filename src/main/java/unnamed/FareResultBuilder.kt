package unnamed

import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import java.text.DateFormat
import java.util.TimeZone

/**
 * The fare of a parking being set up as the setup footer shows it under "ends at": the end date
 * and time in the zone's time zone, and the charged cost in the zone's currency.
 */
object FareResultBuilder {

    fun build(
        response: EOSFareDetailResponse,
        timeZone: String,
        currency: String,
        details: PurchaseSummary?
    ): FareResult {
        val dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        dateFormat.timeZone = TimeZone.getTimeZone(timeZone)
        return FareResult(
            title = dateFormat.format(response.endDate),
            message = LocaleUtils.currencyFormat(currency).format(response.chargedCost),
            viewModel = details
        )
    }
}
