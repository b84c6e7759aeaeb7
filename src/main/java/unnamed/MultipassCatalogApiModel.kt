/*
 * Serializable catalog for one managed center: the badge may be absent and defaults to null, while
 * the payment method types and the products are required.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.multipass.models.MultipassCatalogApiModel")
data class MultipassCatalogApiModel(
    @SerialName("centerManagedId")
    val centerManagedId: String,

    @SerialName("badge")
    val badge: BadgeApiModel? = null,

    @SerialName("allowedPaymentMethodTypes")
    val allowedPaymentMethodTypes: SafeApiList<String>,

    @SerialName("catalog")
    val catalog: SafeApiList<MultipassProductApiModel>,
)
