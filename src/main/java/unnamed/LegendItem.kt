package unnamed

import java.io.Serializable

/**
 * One row of a map legend: a marker image and the label that names it.
 */
data class LegendItem(
    val imageResId: Int,
    val label: String,
) : Serializable
