package unnamed

/**
 * A date and a time of day, each already formatted for display.
 */
data class CancellationDate(val date: String, val time: String)
