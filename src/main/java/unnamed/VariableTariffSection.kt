package unnamed

/**
 * One tariff detail: its title and its rows.
 */
data class VariableTariffSection(
    val id: String,
    val children: List<VariableTariffElement>
)
