/*
 * Declares a single no-argument callback, onAction, that returns nothing.
 */
package unnamed

interface ActionListener {
    fun onAction()
}
