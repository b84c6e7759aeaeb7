package unnamed

/**
 * The result of a charging session start request: the started session's id.
 */
data class DetailHolder(val value: String)
