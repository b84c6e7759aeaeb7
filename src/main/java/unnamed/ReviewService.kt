package unnamed

interface ReviewService {
    /**
     * The handle is returned at once, and the result arrives through completion.
     */
    fun updateReview(reviewId: String, request: ReviewRequest, completion: (ApiResponse<ReviewResponse2>) -> Unit): RequestHandle
    fun fetchReview(reviewId: String, completion: (ApiResponse<PageModel>) -> Unit): RequestHandle
    fun getReviewCount(): Int
}
