/*
 * Serializable data holder pairing an optional header with its legend items; toString labels it
 * LegendSectionModel.
 */
package unnamed

import java.io.Serializable

data class LegendSection(
    val header: String?,
    val items: List<LegendItem>,
) : Serializable {
    override fun toString(): String = "LegendSectionModel(header=$header, items=$items)"
}
