package unnamed

/**
 * A status badge: its text and the tone it is shown in.
 */
data class StatusBadge(val text: String, val tone: BadgeTone) : java.io.Serializable
