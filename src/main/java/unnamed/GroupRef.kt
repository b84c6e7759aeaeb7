package unnamed

/**
 * The id the backend gives back for a charging session it started.
 */
data class GroupRef(val id: String)
