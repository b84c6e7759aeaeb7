package unnamed

/**
 * Adds the app update screen's callbacks to the base and loading views.
 */
interface AppUpdateView : BaseScreenView, LoadingView {

    fun onClose()

    fun onRetry()

    fun closeScreen()

    fun showForceUpdate()

    fun onDismiss()

    fun openAppUrl(appUrl: String)
}
