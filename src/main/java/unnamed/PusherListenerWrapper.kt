package unnamed

/**
 * Adapts a PusherListener to EventBinding and keeps the listener publicly reachable.
 */
class PusherListenerWrapper(val pusherListener: PusherListener) : EventBinding
