package unnamed

/**
 * Groups a MultipassType with its title and message strings; all fields required.
 */
data class MultipassAdditionalInfo(
    val type: MultipassType,
    val title: String,
    val message: String
)
