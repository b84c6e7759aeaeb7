/*
 * Fetches and submits product reviews through the injected ProductReviewApi. Each result goes to a
 * completion callback via executeAsync, which also returns the Cancellable. A null response from
 * the API becomes failureWithMessage() instead of a value. The review text limit comes from remote
 * config.
 */
package unnamed

import org.koin.core.component.inject

class ReviewRemoteSource : ReviewService, CoroutineContextComponent() {

    /**
     * Koin's inject delegate resolves both dependencies on first use.
     */
    private val service: ProductReviewApi by inject()
    private val remoteConfigsManager: RemoteConfigReader by inject()

    override fun fetchReview(
        reviewId: String,
        completion: (DataResult<EvaluationTemplatesViewModel>) -> Unit
    ): Cancellable {
        return executeAsync(completion) {
            (service.fetchReview(reviewId) ?: failureWithMessage())
                .map { it.toEvaluationTemplates() }
        }
    }

    override fun updateReview(
        reviewId: String,
        request: ProductReviewRequestApiModel,
        completion: (DataResult<ReviewResponse>) -> Unit
    ): Cancellable {
        return executeAsync(completion) {
            service.submitReview(reviewId, request) ?: failureWithMessage()
        }
    }

    /**
     * The review text's maximum length from remote config; 500 characters when the remote value is
     * unavailable.
     */
    override fun getReviewCount(): Int =
        remoteConfigsManager.getEncodedData(RemoteConfigKey.PRODUCT_REVIEW_DETAILS_INPUT_MAX_CHARS).toIntOrNull() ?: 500
}
