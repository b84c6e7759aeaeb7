/*
 * Charging-session operations that report through callbacks and return a Cancellable; status
 * yields ChargingSessionDetailViewModel, summary yields ChargingSessionStatusViewModel, and stop
 * yields only Unit.
 */
package unnamed

interface ChargingSessionRepository {
    fun waitForTimeout(onTimeout: () -> Unit): Cancellable
    fun fetchSessionStatus(chargingSessionId: String, completion: (DataResult<ChargingSessionDetailViewModel>) -> Unit): Cancellable
    fun fetchSessionSummary(chargingSessionId: String, completion: (DataResult<ChargingSessionStatusViewModel>) -> Unit): Cancellable
    fun stopSession(chargingSessionId: String, completion: (DataResult<Unit>) -> Unit): Cancellable
}
