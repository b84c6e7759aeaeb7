/*
 * Exposes offense payment operations as Rx observables that run on the executor scheduler and
 * deliver on the main scheduler. Payment and status results are passed through mapResult and
 * wrapped in Resource codes. Remote config supplies timer thresholds and a maximum duration in
 * seconds. getCheckpointMessage turns these into a timed stream of messages, and getLoadingMessage
 * picks the message for a given elapsed time, so both agree on which message is current.
 * getSecondsSince supplies the elapsed seconds both expect.
 */
package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
import com.solvezo.empark.data.api.offenses.models.OffensePaymentOperationStatus
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

class OffensesPaymentPresenter(
    private val offensesProcess: OffensesProcess,
    private val geoCentersFacade: GeoCenterRepository,
    private val vehiclesProcess: VehiclesProcess,
    private val eventsFacade: EventsFacade,
    private val remoteConfigsManager: IRemoteConfigsManager,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), PaymentApi {
    /**
     * Both the center lookup and the vehicle search inside map run on the executor scheduler. The
     * result is wrapped as OK once the center lookup emits.
     */
    override fun payOffense(offensePaymentResponse: OffensePaymentResponse): Observable<Resource<OffenseRecord>> =
        geoCentersFacade.getCenterByManagedId(offensePaymentResponse.centerManagedId)
            .map { resource ->
                val plates = vehiclesProcess.findVehicleByPlate(offensePaymentResponse.plate.id)
                val payment =
                    offensePaymentResponse.toPaymentModel(resource.data, plates)
                Resource(ResultCode.OK, payment)
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())

    override fun createPayment(requestModel: PaymentOperation): Observable<Resource<OffensePaymentOperationResult>> =
        offensesProcess
            .payAsync(requestModel.toPaymentRequest())
            .map { result -> mapResult(result) {
                // A missing body gives ERROR. A status other than PENDING is only logged, and the
                // operation is still returned as OK.
                result.data?.let {
                    if (it.status != OffensePaymentOperationStatus.PENDING) {
                        eventsFacade.logMessage("OFFENSES - Unexpected status ${it.status.name} from pay async")
                    }
                    Resource(ResultCode.OK, it.toOperationResult())
                } ?: Resource(ResultCode.ERROR)
            } }
            .subscribeOn(executorThread())
            .observeOn(mainThread())

    /**
     * An absent remote value yields an empty list.
     */
    private fun getOffenseTimerThresholds(): List<Int> {
        val remoteConfigKey = ConfigKey.OFFENSES_TIMER_THRESHOLDS.value
        return remoteConfigsManager.getIntListFromRemoteConfigValues(remoteConfigKey)?.toList().orEmpty()
    }

    /**
     * Returns the configured maximum timer duration in seconds, or 45 when the key is unset.
     * getCheckpointMessage uses it as the timeout.
     */
    override fun getRetryCount(): Int {
        val remoteConfigKey = ConfigKey.OFFENSES_TIMER_MAX_DURATION_IN_SECONDS
        return remoteConfigsManager.getIntFromRemoteConfigValues(remoteConfigKey.value) ?: 45
    }

    /**
     * Example: thresholds [10, 20], a timeout of 45 and messages [A, B, C] give the segments
     * [(B,10), (C,10), (C,25)]. Each message is emitted once its delay has run, one segment after
     * another. With no thresholds, only an empty string is emitted after the timeout. When
     * thresholds exist, checkpointMessages must be non-empty, because index % 0 throws.
     */
    override fun getCheckpointMessage(
        secondsPassed: Double,
        checkpointMessages: List<String>
    ): Observable<String> {
        val checkpoints = getOffenseTimerThresholds()
        // Raised to at least the last threshold, so the final segment's delay is never negative.
        val timeoutSeconds = getRetryCount().coerceAtLeast(checkpoints.lastOrNull() ?: 0)
        val cycle = checkpointMessages.size
        return checkpoints
            .mapIndexed { index, value ->
                val segment = value - checkpoints.getOrElse(index - 1) { 0 }
                // The message for segment index is the one at index + 1, because message 0 is the
                // one already shown before the first threshold.
                checkpointMessages[(index + 1) % cycle] to segment.toLong()
            }
            .toMutableList()
            .apply {
                // The last message stays until the timeout is reached
                add((lastOrNull()?.first ?: "") to (timeoutSeconds.toLong() - (checkpoints.lastOrNull() ?: 0)))
            }
            .remainingCheckpoints(secondsPassed)
            .let { Observable.fromArray(*it.toTypedArray()) }
            .concatMap { (message, delaySeconds) ->
                Observable.just(message)
                    .delay(delaySeconds, TimeUnit.SECONDS)
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    /**
     * Drops the segments that have fully elapsed and shortens the first partly elapsed one. For
     * example, 15 s passed turns [(B,10), (C,10), (C,25)] into [(C,5), (C,25)]. The shortened
     * duration is truncated by toLong, so 4.5 s becomes 4.
     */
    private fun List<Pair<String, Long>>.remainingCheckpoints(timeElapsedInSeconds: Double): List<Pair<String, Long>> {
        var remaining = timeElapsedInSeconds
        return mapNotNull { (message, duration) ->
            when {
                remaining >= duration -> {
                    remaining -= duration
                    null
                }
                remaining > 0 -> {
                    val newDuration = duration - remaining
                    remaining = 0.0
                    message to newDuration.toLong()
                }
                else -> message to duration
            }
        }
    }

    override fun getPaymentAsync(operationId: String): Observable<Resource<OffensePaymentStatusResult>> {
        return offensesProcess
            .getPaymentAsync(operationId)
            .map { result ->
                mapResult(result) {
                    result.data?.let { operation ->
                        Resource(ResultCode.OK, operation.toStatusResult())
                    } ?: Resource(ResultCode.ERROR)
                }
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    /**
     * With thresholds [0, 10, 20] and 15 s passed, the last threshold reached is at index 1, so
     * message 1 % size is returned. Negative seconds give index -1, which falls back to an empty
     * string. An empty message list throws on % 0.
     */
    override fun getLoadingMessage(secondsPassed: Double, loadingMessages: List<String>): String {
        val thresholds = listOf(0, *getOffenseTimerThresholds().toTypedArray())
        return loadingMessages.getOrElse(thresholds.indexOfLast { secondsPassed >= it } % loadingMessages.size) { "" }
    }

    /**
     * Millisecond difference divided by 1000.0, so the result keeps fractions and is negative for
     * a future startTime.
     */
    override fun getSecondsSince(startTime: ZonedDateTime): Double {
        return (DateTimeFormats.Clock.nowUtc().toInstant().toEpochMilli() - startTime.toInstant().toEpochMilli()) / 1000.0
    }

    companion object
}
