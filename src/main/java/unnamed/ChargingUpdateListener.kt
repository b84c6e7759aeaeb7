package unnamed

/**
 * Implementers get LoadingView's loading-state methods alongside refresh.
 */
interface ChargingUpdateListener : BaseView2, LoadingView {
    fun refresh()
}
