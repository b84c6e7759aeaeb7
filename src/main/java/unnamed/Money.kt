package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.Serializable

/**
 * One priced part of a promise (its base, fees or discounts): the amount, its description and the
 * parcels it is made of. details.lost is set when part of the breakdown could not be kept.
 */
@Serializable
data class Money(
    val price: Price,
    val description: String,
    val details: Details
) {
    @Serializable
    data class Details(
        val lost: Boolean? = null,
        val items: List<PriceDescriptionParcelApiModel> = emptyList()
    )
}
