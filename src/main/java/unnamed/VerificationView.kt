package unnamed

/**
 * Adds progress, error and resend-blocked display to BaseView2 and LoadingView.
 */
interface VerificationView : BaseView2, LoadingView {

    fun hideProgress()
    fun showError6(error: String)
    fun showResendBlockedUntil(resendBlockedUntil: DateTimeValue)
}
