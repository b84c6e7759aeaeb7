package unnamed

internal class PusherChannelBinder(private val pusherChannel: PusherChannel) : EventChannel {

  override val id: String
    get() = pusherChannel.name

  override fun subscribe(eventName: String, callback: (EventContext) -> Unit): EventBinding {
    val pusherListener = PusherEventListener { event -> callback(event.toEventContext()) }
    pusherChannel.bind(eventName, pusherListener)
    return PusherEventBinding(pusherListener)
  }

  override fun unsubscribe(eventName: String, callbackId: EventBinding) {
    // Only bindings returned by subscribe work here; any other EventBinding fails this cast with
    // ClassCastException.
    val pusherBinding = callbackId as PusherEventBinding
    pusherChannel.unbind(eventName, pusherBinding.pusherListener)
  }
}
