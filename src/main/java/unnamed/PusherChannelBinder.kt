/*
 * Adapts a Pusher channel to EventChannel: subscribe binds a listener that turns each PusherEvent
 * into an EventContext, and returns a wrapper that unsubscribe needs to unbind that same listener.
 */
package unnamed

import com.pusher.client.channel.Channel
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener

internal class PusherChannelBinder(private val pusherChannel: Channel) : EventChannel {

  override val id: String
    get() = pusherChannel.name

  override fun subscribe(eventName: String, callback: (EventContext) -> Unit): EventBinding {
    val pusherListener = SubscriptionEventListener { event -> callback(event.toEventContext()) }
    pusherChannel.bind(eventName, pusherListener)
    return PusherListenerWrapper(pusherListener)
  }

  override fun unsubscribe(eventName: String, callbackId: EventBinding) {
    // Only bindings returned by subscribe work here; any other EventBinding makes the cast throw.
    val pusherBinding = callbackId as PusherListenerWrapper
    pusherChannel.unbind(eventName, pusherBinding.pusherListener)
  }
}

private fun PusherEvent.toEventContext(): EventContext = EventContext(eventName, channelName, data)
