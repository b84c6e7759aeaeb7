/*
 * Maps the evaluation templates API model to its view model: event details become event location
 * info, unknown details become unknown location info, and each template keeps its evaluation and
 * its quick answers' ids and titles.
 */
package unnamed

fun EvaluationTemplatesApiModel.toEvaluationTemplates(): EvaluationTemplatesViewModel = EvaluationTemplatesViewModel(
    reviewId = reviewId,
    productDetails = when (val details = productDetails) {
        is ProductDetails.EV -> LocationInfo.EventInfo(details.location, details.description, details.dateDescription)
        is ProductDetails.Unknown -> LocationInfo.UnknownInfo(details.location, details.description)
    },
    evaluationTemplates = evaluationTemplates.valuesCopy.map { template ->
        EvaluationTemplateViewModel(template.evaluation, template.quickAnswers.valuesCopy.map { QuickAnswerViewModel(it.id, it.title) })
    }
)
