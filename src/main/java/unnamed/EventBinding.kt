package unnamed

/**
 * A callback bound to a channel event; [EventChannel.unsubscribe] takes it to unbind that callback.
 */
interface EventBinding
