package unnamed

/**
 * The register screen as its presenter drives it; navigateToHome follows a registered account.
 */
interface RegisterView : BaseScreenView, LoadingView {
    fun navigateToHome()
}
