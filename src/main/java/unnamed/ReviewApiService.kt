package unnamed

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * API service for review endpoints:
 * - GET /api/v1/reviews/{reviewId}/templates
 * - POST /api/v1/reviews/{reviewId}/submit
 */
@OptIn(ExperimentalStdlibApi::class)
class ReviewApiService(
    private val client: RequestExecutor
) : ReviewRepository2 {

    companion object {
        /**
         * Spread into each path so every endpoint starts with api/v1.
         */
        private val basePathSegments = arrayOf("api", "v1")
    }

    /**
     * Fetches the templates of the given review.
     *
     * Endpoint: GET /api/v1/reviews/{reviewId}/templates
     */
    override suspend fun fetchReview(reviewId: String): Result2<EvaluationTemplatesApiModel> {
        // reviewId goes in as a single path segment between "reviews" and the action name.
        val builder = RequestBuilder(HttpMethod.GET)
            .path(*basePathSegments, "reviews", reviewId, "templates")
        // typeOf keeps the full Kotlin type. Its javaType needs the class-level
        // ExperimentalStdlibApi opt-in.
        val responseType = typeOf<EvaluationTemplatesApiModel>()
        return client.executeRequest(
            builder,
            createTypeInfo(responseType.javaType, EvaluationTemplatesApiModel::class, responseType),
            null
        )
    }

    /**
     * Submits the given request for a review.
     *
     * Endpoint: POST /api/v1/reviews/{reviewId}/submit
     */
    override suspend fun submitReview(
        reviewId: String,
        request: ProductReviewRequestApiModel
    ): Result2<ReviewResponse> {
        val builder = RequestBuilder(HttpMethod.POST)
            .path(*basePathSegments, "reviews", reviewId, "submit")
        val bodyType = typeOf<ProductReviewRequestApiModel>()
        // The body travels with its own type info so the client can serialize it.
        builder.setBody(Pair(request, createTypeInfo(bodyType.javaType, ProductReviewRequestApiModel::class, bodyType)))
        val responseType = typeOf<ReviewResponse>()
        return client.executeRequest(
            builder,
            createTypeInfo(responseType.javaType, ReviewResponse::class, responseType),
            null
        )
    }
}
