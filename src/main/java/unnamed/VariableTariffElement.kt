package unnamed

/**
 * One row of a tariff detail: a label, its value and whether it is highlighted.
 */
data class VariableTariffElement(
    val label: String,
    val value: String,
    val detail: Boolean
)
