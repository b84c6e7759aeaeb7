/*
 * Sign-in screen contract joining the base screen and loading views; the password-reset and
 * session calls take an OnboardingStep continuation.
 */
package unnamed

interface SignInView : BaseScreenView, LoadingView {
    fun requestPasswordReset(continuation: OnboardingStep)
    fun dismissError()
    fun checkSession(continuation: OnboardingStep)
    fun openSupport()
    fun signInWithCredentials(email: String, password: String)
}
