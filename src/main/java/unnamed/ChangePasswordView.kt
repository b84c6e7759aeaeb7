package unnamed

/**
 * Same base interfaces as ChargingUpdateListener, but its single action is confirm.
 */
interface ChangePasswordView : BaseScreenView, LoadingView {
    fun confirm()
}
