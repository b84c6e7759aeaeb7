package unnamed

/**
 * One choice of a single-choice search filter: its id and the label shown.
 */
data class SearchFilterChoice(val id: String, val label: String) : java.io.Serializable
