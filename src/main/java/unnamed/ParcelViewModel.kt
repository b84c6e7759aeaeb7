/*
 * A formatted cost and its description that can be Java-serialized.
 */
package unnamed

import java.io.Serializable

data class ParcelViewModel(val costFormatted: String, val description: String) : Serializable
