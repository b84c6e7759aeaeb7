/*
 * Serializable holder for a park name and an optional address.
 */
package unnamed

import java.io.Serializable

data class HistoryParkViewModel(
    val name: String,
    val address: String?
) : Serializable
