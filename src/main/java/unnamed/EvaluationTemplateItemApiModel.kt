package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One rating offered for a review ([evaluation], e.g. a Polarity label) and its quick answers.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.productReviews.models.EvaluationTemplateApiModel")
data class EvaluationTemplateItemApiModel(
    val evaluation: String,
    val quickAnswers: SafeApiList<QuickAnswerApiModel>
)
