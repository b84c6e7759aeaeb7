package unnamed

/**
 * Adds dialog dismissal to the base and loading view contracts.
 */
interface DialogCallbacks: BaseView2, LoadingView {

    fun dismissDialog()
}
