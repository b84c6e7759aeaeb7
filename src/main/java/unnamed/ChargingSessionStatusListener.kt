package unnamed

/**
 * A presenter that the charging-session events source (TypedEventSource) registers for status updates.
 */
interface ChargingSessionStatusListener {
    fun handleRouteInfoResult(result: DataResult<ChargingSessionStatusViewModel>)
}
