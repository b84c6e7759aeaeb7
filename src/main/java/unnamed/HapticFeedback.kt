package unnamed

/**
 * Implementations decide how each HapticFeedbackType2 is actually performed.
 */
interface HapticFeedback {
    /**
     * Perform haptic feedback defined by the [hapticFeedbackType].
     */
    fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType2)
}
