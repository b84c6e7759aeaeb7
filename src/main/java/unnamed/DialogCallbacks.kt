/*
 * Combines the screen and loading view contracts with dialog dismissal.
 */
package unnamed

interface DialogCallbacks: BaseScreenView, LoadingView {

    fun dismissDialog()
}
