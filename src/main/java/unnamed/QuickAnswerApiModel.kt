package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A quick answer of a review template: its id (sent back in ProductReviewRequestApiModel) and title.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.productReviews.models.QuickAnswerApiModel")
data class QuickAnswerApiModel(
    val id: String,
    val title: String
)
