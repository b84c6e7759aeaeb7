package unnamed

/**
 * Variable tariff identified by [id] and made of its detail groups.
 */
data class VariableTariff(
    val id: String,
    val detailGroups: List<VariableTariffGroup>
)
