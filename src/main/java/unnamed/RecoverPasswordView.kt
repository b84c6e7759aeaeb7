package unnamed

/**
 * The recover-password screen as its presenter drives it.
 */
interface RecoverPasswordView : BaseView2, LoadingView {
    fun setupEmailField(email: String)
    fun showMailConfirmation()
    fun showNoNetworkError()
}
