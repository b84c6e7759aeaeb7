package unnamed

internal interface ProductReviewApi {

    /**
     * Both calls may return null as well as a DataResult.
     */
    suspend fun fetchReview(reviewId: String): DataResult<EvaluationTemplatesApiModel>?

    suspend fun submitReview(reviewId: String, request: ProductReviewRequestApiModel): DataResult<ReviewResponse>?

}
