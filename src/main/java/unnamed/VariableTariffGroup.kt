package unnamed

/**
 * One group of a variable tariff: its heading and the tariff details under it.
 */
data class VariableTariffGroup(
    val title: String,
    val subtitle: String,
    val displayDetails: Boolean,
    val leaves: List<VariableTariffSection>
)
