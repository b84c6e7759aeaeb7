package unnamed

/**
 * One event received on a server-events channel: its name, the channel it came on and its data.
 */
data class EventContext(
    val eventName: String,
    val channelName: String,
    val data: String,
)
