package unnamed

/**
 * One line of a tariff detail card: a label, its value and whether the line is shown in bold
 * (the highlighted flag of the tariff line).
 */
data class ItemData(
    val label: String,
    val value: String,
    val note: Boolean
)
