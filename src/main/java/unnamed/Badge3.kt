package unnamed

/**
 * A status badge: its text and the tone it is shown in.
 */
data class Badge3(val text: String, val tone: NotificationTone) : java.io.Serializable
