package unnamed

/**
 * Implementers must also provide the BaseScreenView and LoadingView members.
 */
interface UserSetupOnboardingNameView : BaseScreenView, LoadingView {
    fun showAccountName(accountName: String)
    fun dismiss()
}
