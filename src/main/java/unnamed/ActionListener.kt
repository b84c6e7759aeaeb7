/*
 * Declares two callbacks, onShow and onHide, for implementers to fill in.
 */
package unnamed

interface ActionListener {
    fun onShow()
    fun onHide()
}
