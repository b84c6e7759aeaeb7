/*
 * Exposes FeedbackProcess.isEnabled through FeedbackGate's isEnabled().
 */
package unnamed

class FeedbackGateAdapter(private val userFeedbackProcess: FeedbackProcess) : FeedbackGate {
    override fun isEnabled(): Boolean {
        return userFeedbackProcess.isEnabled
    }
}
