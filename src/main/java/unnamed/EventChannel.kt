/*
 * Named-event subscriptions; unsubscribe takes the EventBinding that subscribe returned.
 */
package unnamed

interface EventChannel {
    val id: String

    fun subscribe(eventName: String, callback: (EventContext) -> Unit): EventBinding
    fun unsubscribe(eventName: String, callbackId: EventBinding)
}
