package unnamed

/**
 * Same base interfaces as ChargingUpdateListener, but its single action is confirm.
 */
interface ConfirmListener : BaseView2, LoadingView {
    fun confirm()
}
