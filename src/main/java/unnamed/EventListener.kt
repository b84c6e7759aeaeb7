/*
 * Declares five drag-event callbacks with empty default bodies and one required handler that
 * returns a Boolean.
 */
package unnamed

interface EventListener {
    fun onEventA(event: DragEventWrapper) {}
    fun onEventB(event: DragEventWrapper) {}
    fun onEventC(event: DragEventWrapper) {}
    fun onEventD(event: DragEventWrapper) {}
    fun onEventE(event: DragEventWrapper) {}

    fun handleEvent(event: DragEventWrapper): Boolean
}
