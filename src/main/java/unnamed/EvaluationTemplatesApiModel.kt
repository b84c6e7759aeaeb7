/*
 * Serializable review payload linking a review id and product details to its evaluation templates,
 * under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.productReviews.models.EvaluationTemplatesApiModel")
data class EvaluationTemplatesApiModel(
    val reviewId: String,
    val productDetails: ProductDetails,
    val evaluationTemplates: SafeApiList<EvaluationTemplateItemApiModel>
)
