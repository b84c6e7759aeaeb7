package unnamed

/**
 * One entry of a multipass's activity timeline: what happened, its detail, when, and its status.
 */
data class ActivityEntry(
    val title: String,
    val description: String?,
    val date: String?,
    val status: String?,
)
