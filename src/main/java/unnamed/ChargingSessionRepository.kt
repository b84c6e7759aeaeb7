package unnamed

/**
 * Each call returns a job for cancelling it; results arrive through the completion callback.
 */
interface ChargingSessionRepository {
    fun waitForTimeout(onTimeout: () -> Unit): CancellableJob
    fun fetchSessionStatus(chargingSessionId: String, completion: (Result<ChargingSessionDetailViewModel>) -> Unit): CancellableJob
    fun fetchSessionSummary(chargingSessionId: String, completion: (Result<ChargingSessionStatusViewModel>) -> Unit): CancellableJob
    fun stopSession(chargingSessionId: String, completion: (Result<Unit>) -> Unit): CancellableJob
}
