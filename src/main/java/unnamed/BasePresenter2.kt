package unnamed

/**
 * A presenter that the charging-session events source (TypedEventSource) registers for status updates.
 */
interface BasePresenter2 {
    fun handleRouteInfoResult(result: DataResult<ChargingSessionStatusViewModel>)
}
