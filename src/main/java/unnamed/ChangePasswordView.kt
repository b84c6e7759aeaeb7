package unnamed

/**
 * Same base interfaces as AnalyticsConsentView, but its single action is confirm.
 */
interface ChangePasswordView : BaseScreenView, LoadingView {
    fun confirm()
}
