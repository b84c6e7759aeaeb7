package unnamed

/**
 * The express-entry step of the user setup onboarding, as its presenter reports the activation.
 */
interface ExpressEntryView : BaseScreenView, LoadingView {
    fun showActivationSuccess()
    fun showActivationError()
}
