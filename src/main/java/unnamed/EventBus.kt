/*
 * Calls each handler subscribed under a definition key with a raised value. A missing key makes
 * raise a no-op; otherwise only Subscription nodes in the key's list run, and a throwing handler
 * does not stop the rest.
 */
package unnamed

class EventBus {

    private val handlers = HandlerMap<GenericHolder<*>, HandlerList>()

    fun <T> raise(definition: GenericHolder<T>, value: T) {

        @Suppress("UNCHECKED_CAST")
        val head = handlers[definition] as HandlerList? ?: return

        // The first handler failure is rethrown once all handlers have run; later ones are added as suppressed
        var e: Throwable? = null

        var node = head.next() as ListNode

        // The list is circular: the walk starts after the head and stops when it comes back round
        // to it.
        while (node != head) {

            if (node is Subscription) {
                try {
                    node.handler.invoke(value)
                } catch (handlerError: Throwable) {

                    val prev = e
                    if (prev != null) {
                        prev.addSuppressed(handlerError)
                    } else {
                        e = handlerError
                    }
                }
            }

            node = node.nextNode()
        }

        if (e != null) {
            throw e
        }
    }

    private class Subscription(val handler: (Any?) -> Unit) : ListNode(), DisposableHandle {

        override fun dispose() {
            remove()
        }
    }
}
