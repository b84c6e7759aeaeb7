package unnamed

/**
 * One privacy and cookies answer: the consent key and what the user answered for it.
 */
data class Answer(val key: String, val state: AnswerState) {
    enum class AnswerState { ACCEPTED, REJECTED, NOT_ANSWERED }
}
