/*
 * Runs the Play in-app review flow in two asynchronous stages: first requesting ReviewInfo, then
 * launching the flow with it. A failed request runs onFailure. Once launching completes, onSuccess
 * runs regardless of the launch task's outcome.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewHelper {

    companion object {
        /**
         * JvmStatic exposes this method on the class itself for Java callers, and each call
         * creates a new ReviewManager.
         */
        @JvmStatic
        fun requestReview(context: Activity, onSuccess: Runnable, onFailure: Runnable) {
            val reviewManager: ReviewManager = ReviewManagerFactory.create(context)
            val reviewInfoTask = reviewManager.requestReviewFlow()

            reviewInfoTask.addOnCompleteListener { request ->
                handleReviewTask(reviewManager, context, onFailure, onSuccess, request)
            }
        }

        private fun handleReviewTask(
            reviewManager: ReviewManager,
            context: Activity,
            onFailure: Runnable,
            onSuccess: Runnable,
            request: Task<ReviewInfo>
        ) {
            if (request.isSuccessful) {
                val reviewInfo = request.result
                reviewManager.launchReviewFlow(context, reviewInfo)
                    .addOnCompleteListener { task ->
                        onReviewFlowComplete(onSuccess, task)
                    }
            } else {
                onFailure.run()
            }
        }

        private fun onReviewFlowComplete(
            onSuccess: Runnable, it: Task<Void>
        ) {
            // The task result is not inspected, so any completed launch counts as success.
            onSuccess.run()
        }
    }
}
