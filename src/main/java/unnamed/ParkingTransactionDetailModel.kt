/*
 * Java-serializable detail row holding a filter item type, label, value and optional formatted
 * value.
 */
package unnamed

import java.io.Serializable

data class ParkingTransactionDetailModel(
    val type: FilterItemType,
    val label: String?,
    val value: String?,
    val formattedValue: String? = null
) : Serializable
