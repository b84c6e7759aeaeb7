/*
 * Java-serializable price view data holding a formatted cost, a description and breakdown parcels.
 * toString labels it PriceDescriptionViewModel.
 */
package unnamed

import java.io.Serializable

data class PriceDescriptionVSO(
    val costFormatted: String,
    val description: String,
    val parcels: List<CostDescription>
) : Serializable {
    override fun toString(): String {
        return "PriceDescriptionViewModel(costFormatted=$costFormatted, description=$description, parcels=$parcels)"
    }
}
