/*
 * Serializable holder pairing a review id and product details with evaluation templates.
 */
package unnamed

data class EvaluationTemplatesViewModel(
    val reviewId: String,
    val productDetails: LocationInfo,
    val evaluationTemplates: List<EvaluationTemplateViewModel>
) : java.io.Serializable
