package unnamed

/**
 * The user feedback process: whether it is switched on, and whether it is ready to run.
 */
interface FeedbackProcess {
    val isEnabled: Boolean

    fun isReady(): Boolean
}
