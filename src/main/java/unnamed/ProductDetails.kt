package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the reviewed product was, as the review templates answer carries it: a charging session
 * (where, what, when) or a product of another kind (where, what).
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.productReviews.models.ProductDetails")
sealed class ProductDetails {
    abstract val location: String
    abstract val description: String

    @Serializable
    @SerialName("com.solvezo.telparkSdk.data.api.productReviews.models.ProductDetails.EV")
    data class EV(
        override val location: String,
        override val description: String,
        val dateDescription: String? = null
    ) : ProductDetails()

    @Serializable
    @SerialName("com.solvezo.telparkSdk.data.api.productReviews.models.ProductDetails.Unknown")
    data class Unknown(
        override val location: String,
        override val description: String
    ) : ProductDetails()
}
