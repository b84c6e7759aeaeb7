package unnamed

/**
 * Each call returns a job for cancelling it; results arrive through the completion callback.
 */
interface ChargingSessionRepository {
    fun waitForTimeout(onTimeout: () -> Unit): Cancellable
    fun fetchSessionStatus(chargingSessionId: String, completion: (Result<ChargingSessionDetailViewModel>) -> Unit): Cancellable
    fun fetchSessionSummary(chargingSessionId: String, completion: (Result<ChargingSessionStatusViewModel>) -> Unit): Cancellable
    fun stopSession(chargingSessionId: String, completion: (Result<Unit>) -> Unit): Cancellable
}
