package unnamed

/**
 * One rating that the product review screen offers: [id] is the rating (a Polarity label), [answers]
 * the quick answers that go with it.
 */
data class EvaluationTemplateViewModel(
    val id: String,
    val answers: List<QuickAnswerViewModel>
) : java.io.Serializable
