package unnamed

/**
 * The recover-password screen as its presenter drives it.
 */
interface RecoverPasswordView : BaseScreenView, LoadingView {
    fun setupEmailField(email: String)
    fun showMailConfirmation()
    fun showNoNetworkError()
}
