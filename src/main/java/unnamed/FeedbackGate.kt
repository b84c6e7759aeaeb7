package unnamed

/**
 * Tells whether the user feedback prompt is enabled.
 */
interface FeedbackGate {
    fun isEnabled(): Boolean
}
