package unnamed

/**
 * Implementers get LoadingView's loading-state methods alongside refresh.
 */
interface ChargingUpdateListener : BaseScreenView, LoadingView {
    fun refresh()
}
