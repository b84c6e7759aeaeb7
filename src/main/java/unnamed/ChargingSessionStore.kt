/*
 * Answers charging-session requests by running data-source calls through executeAsync, passing
 * along the caller's completion and returning a Cancellable. Receipts become detail models, and
 * summaries become status view models. A separate timer invokes a callback after a fixed delay.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class ChargingSessionStore : CoroutineContextComponent(), ChargingSessionRepository {

    private val chargingApi: ChargingDataSource by inject()
    private val vehicleRepository: AccountPlatesSource by inject()

    override fun stopSession(chargingSessionId: String, completion: (DataResult<Unit>) -> Unit) =
        executeAsync(completion) { chargingApi.stopCharging(chargingSessionId) }

    override fun fetchSessionStatus(
        chargingSessionId: String,
        completion: (DataResult<ChargingSessionDetailViewModel>) -> Unit
    ) =
        executeAsync(completion) {
            chargingApi.getChargingSessionReceipt(chargingSessionId)
                .map { it.toDetailModel(vehicle = it.plate.mapPlate()) }
        }

    override fun fetchSessionSummary(
        chargingSessionId: String,
        completion: (DataResult<ChargingSessionStatusViewModel>) -> Unit
    ): Cancellable {
        return executeAsync(completion) {
            chargingApi.getChargingSession(chargingSessionId).map {
                it.toStatusViewModel()
            }
        }
    }

    override fun waitForTimeout(onTimeout: () -> Unit): Cancellable {
        // Each call creates a new scope on mainContext, so a timer can only be stopped through the
        // JobCanceller it returns.
        val scope: CoroutineScope = CoroutineScope(mainContext)

        val job = scope.launch {
            // 45 seconds, in milliseconds.
            delay(45_000)
            onTimeout()
        }
        return JobCanceller(job)
    }

    private fun VehiclePlate.mapPlate(): Vehicle = vehicleRepository.findPlate(id).toVehicleOrDefault(this)
}
