/*
 * Serializable value of four product strings, compared by content.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name stays stable when the class moves.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.common.events.navigation.multipass.models.MultipassCatalogProductEventInfo")
public data class MultipassCatalogProductEventInfo(
    public val id: String,
    public val name: String,
    public val price: String,
    public val pricePerPass: String
)
