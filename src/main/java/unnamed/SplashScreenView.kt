package unnamed

/**
 * What [SplashPresenter] asks of the splash screen.
 */
interface SplashScreenView : BaseScreenView {
    fun openMain()
    fun openLogin()
    fun openLanguageSelection()
    fun showError(splashErrorType: SplashErrorType)
    /** Runs the step between loading and the launch intent; the screen calls navigateNext when it is done. */
    fun showIntermediateStep()
    fun checkPrerequisites(): PlayServicesCheckResult
    fun showPrerequisiteFailure(resultCode: Int)
    fun onSignedOut()
}
