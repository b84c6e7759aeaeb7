package unnamed

/**
 * Each call returns a job for cancelling it; results arrive through the completion callback.
 */
interface ChargingSessionRepository {
    fun waitForTimeout(onTimeout: () -> Unit): Cancellable
    fun fetchSessionStatus(chargingSessionId: String, completion: (Result2<ChargingSessionDetailViewModel>) -> Unit): Cancellable
    fun fetchSessionSummary(chargingSessionId: String, completion: (Result2<ChargingSessionStatusViewModel>) -> Unit): Cancellable
    fun stopSession(chargingSessionId: String, completion: (Result2<Unit>) -> Unit): Cancellable
}
