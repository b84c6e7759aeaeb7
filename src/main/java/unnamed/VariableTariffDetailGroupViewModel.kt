/*
 * Value holder for a titled tariff details group and its displayDetails flag.
 */
package unnamed

data class VariableTariffDetailGroupViewModel(
    val title: String,
    val subtitle: String,
    val displayDetails: Boolean,
    val details: List<VariableTariffDetailsViewModel>
)
