package unnamed

/**
 * One row of a tariff detail: a label, its value and an optional note.
 */
data class TwigDto(
    val label: String,
    val value: String,
    val detail: String?
)
