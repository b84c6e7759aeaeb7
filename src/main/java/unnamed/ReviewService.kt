package unnamed

interface ReviewService {
    /**
     * The handle is returned at once, and the result arrives through completion.
     */
    fun updateReview(reviewId: String, request: ProductReviewRequestApiModel, completion: (Result2<ReviewResponse>) -> Unit): Cancellable
    fun fetchReview(reviewId: String, completion: (Result2<EvaluationTemplatesViewModel>) -> Unit): Cancellable
    fun getReviewCount(): Int
}
