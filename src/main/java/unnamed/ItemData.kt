package unnamed

/**
 * One line of a tariff detail card: a label, its value and an optional note.
 */
data class ItemData(
    val label: String,
    val value: String,
    val note: String?
)
