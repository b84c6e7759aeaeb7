package unnamed

import kotlinx.datetime.LocalDateTime

/**
 * Adds progress, error and resend-blocked display to BaseScreenView and LoadingView.
 */
interface VerificationView : BaseScreenView, LoadingView {

    fun hideProgress()
    fun showCodeError(error: String)
    fun showResendBlockedUntil(resendBlockedUntil: LocalDateTime)
}
