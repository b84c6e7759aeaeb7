package unnamed

import kotlinx.datetime.LocalDateTime

/**
 * Adds progress, error and resend-blocked display to BaseView2 and LoadingView.
 */
interface VerificationView : BaseView2, LoadingView {

    fun hideProgress()
    fun showCodeError(error: String)
    fun showResendBlockedUntil(resendBlockedUntil: LocalDateTime)
}
