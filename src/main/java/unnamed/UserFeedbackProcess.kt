package unnamed

import com.solvezo.empark.TelparkApplication

/**
 * The user feedback process (what AppModule provides as the support info): BaseActivity's feedback
 * prompt is offered while the session preferences hold neither feedback given nor the prompt dismissed.
 */
class UserFeedbackProcess : FeedbackProcess {
    override val isEnabled: Boolean
        get() = TelparkApplication.appComponent().preferences().sessionPreferences.let {
            !it.isFeedbackGiven && it.feedbackDismissedDate == null
        }

    override fun isReady(): Boolean = isEnabled
}
