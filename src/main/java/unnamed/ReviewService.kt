/*
 * Review operations that report through completion callbacks and return a Cancellable per request,
 * plus a synchronous count.
 */
package unnamed

interface ReviewService {
    fun updateReview(reviewId: String, request: ProductReviewRequestApiModel, completion: (DataResult<ReviewResponse>) -> Unit): Cancellable
    fun fetchReview(reviewId: String, completion: (DataResult<EvaluationTemplatesViewModel>) -> Unit): Cancellable
    fun getReviewCount(): Int
}
