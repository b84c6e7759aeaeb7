package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatusResponse as ChargingSessionStatusApiModel
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Sealed, so every implementation must sit in this module and package.
 */
sealed interface TypedEventSource : Registration<ChargingSessionStatusListener> {}

/**
 * The charging session updates the server pushes on the signed-in user's channel; each one reaches
 * the registered presenter as a session status.
 */
internal class SessionUpdatedHandler(
    private val sharedPreferences: PreferenceStores,
    provider: SocketClient,
    moshi: Moshi,
    mainThread: Scheduler
) : BaseServerEventsHandler(provider, moshi, mainThread), TypedEventSource {

    override fun register(delegate: ChargingSessionStatusListener): DataResult<Unit> {
        val userId = sharedPreferences.accountHolder.getAccount()?.iamId ?: return DataResult.Failure()
        subscribe(
            channelId = CHARGING_SESSION_CHANNEL + userId,
            handledEvents = mapOf(
                CHARGING_SESSION_UPDATED_EVENT to { event ->
                    onMessageReceived(event, ChargingSessionStatusApiModel::class.java) { status ->
                        // An event whose payload can't be read reaches the presenter as a failure.
                        delegate.handleRouteInfoResult(status?.let { DataResult.Success(it.toStatusViewModel()) } ?: DataResult.Failure())
                    }
                }
            ),
            onConnected = null,
            onConnectionFail = null
        )
        return DataResult.Success(Unit)
    }

    // Dates come as UTC instants and are kept as UTC date-times, as the session detail reads them.
    private fun ChargingSessionStatusApiModel.toStatusViewModel() = ChargingSessionStatusViewModel(
        chargingSessionId = chargingSessionId,
        status = status,
        consumedEnergy = consumedEnergy,
        currentEstimatedCost = currentEstimatedCost?.formatPrice(),
        startDate = startDate?.let { Instant.fromEpochMilliseconds(it.value.time).toLocalDateTime(TimeZone.UTC) },
        updatedDate = updatedDate?.let { Instant.fromEpochMilliseconds(it.value.time).toLocalDateTime(TimeZone.UTC) }
    )

    private companion object {
        const val CHARGING_SESSION_CHANNEL = "electric-vehicle-charging-session-"
        const val CHARGING_SESSION_UPDATED_EVENT = "charging-session-updated"
    }
}
