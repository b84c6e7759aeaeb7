package unnamed

import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse
import java.time.Duration
import java.time.format.DateTimeParseException

/**
 * Display texts of a BSM session: the tariff's longest duration comes as an ISO-8601 duration
 * ("PT2H30M") and is shown as hours and minutes ("02:30:00"); text in any other form is shown as is.
 */
object BsmSessionMapper {

    fun formatMaxDuration(maxDuration: String): String =
        try {
            DateFormatHelper.formatDuration(Duration.parse(maxDuration).toMillis())
        } catch (e: DateTimeParseException) {
            maxDuration
        }

    fun toSessionSimulationState(response: BsmSessionInfoResponse) = SessionSimulationState(
        bsmSessionInfoResponse = response,
        formattedTariffMaxDuration = formatMaxDuration(response.details.tariffMaxDuration),
        scheduleDescription = response.details.scheduleDescription
    )
}
