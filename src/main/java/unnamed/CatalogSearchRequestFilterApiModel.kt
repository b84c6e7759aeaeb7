/*
 * Holds one catalog search filter as an id with either a boolean or a string value, serialized
 * polymorphically under the BOOLEAN or SELECT tag.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.catalog.models.CatalogSearchRequestFilterApiModel")
sealed class CatalogSearchRequestFilterApiModel {

    /**
     * The nested name Boolean shadows the built-in type, so the value is typed as kotlin.Boolean.
     */
    @Serializable
    @SerialName("BOOLEAN")
    data class Boolean(val id: String, val value: kotlin.Boolean) : CatalogSearchRequestFilterApiModel()

    @Serializable
    @SerialName("SELECT")
    data class Select(val id: String, val value: String) : CatalogSearchRequestFilterApiModel()
}
