package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One filter the backend offers; the "type" key picks the subclass.
 */
@Serializable
sealed class FilterOptionApiModel {
    @Serializable
    @SerialName("BOOLEAN")
    data class BooleanArgument(@SerialName("id") val key: String, val title: String, val defaultValue: Boolean) : FilterOptionApiModel()

    @Serializable
    @SerialName("UNKNOWN")
    data class UnknownArgument(@SerialName("id") val key: String = "", val title: String = "") : FilterOptionApiModel()
}
