/*
 * Extends Listener with a single dismiss call for implementers to handle.
 */
package unnamed

interface Dismissible : Listener {
    fun dismiss()
}
