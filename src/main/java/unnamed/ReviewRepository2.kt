package unnamed

internal interface ReviewRepository2 {

    /**
     * Both calls may return null as well as a Result2.
     */
    suspend fun fetchReview(reviewId: String): Result2<EvaluationTemplatesApiModel>?

    suspend fun submitReview(reviewId: String, request: ProductReviewRequestApiModel): Result2<ReviewResponse>?

}
