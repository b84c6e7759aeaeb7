/*
 * Id plus grouped tariff details. toString prints the label VariableTariffViewModel.
 */
package unnamed

data class VariableTariffDetails(
    val id: String,
    val detailGroups: List<VariableTariffDetailGroupViewModel>
) {
    override fun toString(): String = "VariableTariffViewModel(id=$id, detailGroups=$detailGroups)"
}
