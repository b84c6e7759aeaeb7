package unnamed

/**
 * A status badge: its text and the tone it is shown in.
 */
data class StatusBadge(val text: String, val tone: NotificationTone) : java.io.Serializable
