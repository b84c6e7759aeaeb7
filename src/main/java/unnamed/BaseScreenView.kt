/*
 * Screen contract for showing a given error message or a generic one.
 */
package unnamed

interface BaseScreenView {

  fun showError(message: String?)

  fun showGenericError()
}
