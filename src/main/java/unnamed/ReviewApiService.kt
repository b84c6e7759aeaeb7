package unnamed

import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf

/**
 * API service for review endpoints:
 * - GET /api/v1/reviews/{reviewId}/templates
 * - POST /api/v1/reviews/{reviewId}/submit
 */
internal class ReviewApiService(
    private val client: RequestExecutor
) : ProductReviewApi {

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
    override suspend fun fetchReview(reviewId: String): DataResult<EvaluationTemplatesApiModel> {
        // reviewId goes in as a single path segment between "reviews" and the action name.
        val builder = RequestBuilder(HttpMethod.GET)
            .setPathSegments(*basePathSegments, "reviews", reviewId, "templates")
        // typeOf keeps the full Kotlin type.
        val responseType = typeOf<EvaluationTemplatesApiModel>()
        return client.executeRequest(
            builder,
            TypeInfo(EvaluationTemplatesApiModel::class, responseType),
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
    ): DataResult<ReviewResponse> {
        val builder = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*basePathSegments, "reviews", reviewId, "submit")
        val bodyType = typeOf<ProductReviewRequestApiModel>()
        // The body travels with its own type info so the client can serialize it.
        builder.setBody(Pair(request, TypeInfo(ProductReviewRequestApiModel::class, bodyType)))
        val responseType = typeOf<ReviewResponse>()
        return client.executeRequest(
            builder,
            TypeInfo(ReviewResponse::class, responseType),
            null
        )
    }
}
