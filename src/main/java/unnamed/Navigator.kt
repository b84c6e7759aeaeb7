/*
 * Navigation contract: go to a screen by a possibly null tag, go back, or clear the back stack.
 */
package unnamed

interface Navigator {

  fun navigateTo(tag: String?)
  fun goBack()
  fun clearBackStack()
}
