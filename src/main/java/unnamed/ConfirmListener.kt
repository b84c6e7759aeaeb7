package unnamed

/**
 * Same base interfaces as ChargingUpdateListener, but its single action is confirm.
 */
interface ConfirmListener : BaseScreenView, LoadingView {
    fun confirm()
}
