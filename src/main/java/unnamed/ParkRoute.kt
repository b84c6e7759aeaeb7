package unnamed

/**
 * A feature line of a park: a title and the text below it.
 */
data class ParkRoute(val label: String, val description: String)
