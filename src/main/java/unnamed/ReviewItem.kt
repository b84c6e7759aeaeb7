package unnamed

/**
 * What the product review screen has collected: the picked evaluation (a template id), the ids of
 * the picked quick answers and the typed text.
 */
class ReviewItem(
    var evaluation: String? = null,
    var selectedAnswers: List<String> = emptyList(),
    var text: String = ""
)
