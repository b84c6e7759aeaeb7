/*
 * Decodes one catalog product from JSON into a subclass chosen by its serial name tag: PREBOOK
 * gives Prebooks, MULTIPASS gives Multipass and CHARGING_STATION gives ChargingStation. Every
 * subclass carries the same four strings, declared abstract on the base so they can be read from
 * any product. CatalogMapper copies them one to one.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One product of a park's product group; the tag says which kind (CatalogLocationProduct).
 */
@Serializable
sealed class CatalogProductApiModel {
    abstract val packageId: String
    abstract val title: String
    abstract val subtitle: String
    abstract val text: String

    @Serializable
    @SerialName("PREBOOK")
    data class Prebooks(
        override val packageId: String,
        override val title: String,
        override val subtitle: String,
        override val text: String
    ) : CatalogProductApiModel()

    @Serializable
    @SerialName("MULTIPASS")
    data class Multipass(
        override val packageId: String,
        override val title: String,
        override val subtitle: String,
        override val text: String
    ) : CatalogProductApiModel()

    @Serializable
    @SerialName("CHARGING_STATION")
    data class ChargingStation(
        override val packageId: String,
        override val title: String,
        override val subtitle: String,
        override val text: String
    ) : CatalogProductApiModel()
}
