package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data sent to the API for a product review.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.productReviews.models.ProductReviewRequestApiModel")
data class ProductReviewRequestApiModel(
    /**
     * The evaluation of the product.
     */
    val evaluation: String,
    /**
     * The quick answers about the product.
     */
    val quickAnswers: List<String> = emptyList(),
    /**
     * The detailed feedback about the product.
     */
    val details: String = ""
)
