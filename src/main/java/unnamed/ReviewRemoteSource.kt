package unnamed

import org.koin.core.component.inject

class ReviewRemoteSource : ReviewService, CoroutineContextComponent() {

    private val service: ReviewApi by inject()

    override fun fetchReview(
        reviewId: String,
        completion: (Result2<EvaluationTemplatesViewModel>) -> Unit
    ): Job {
        return launchWithCompletion(completion) {
            service.fetchReview(reviewId)
                .mapSuccess { it.toEvaluationTemplates() }
        }
    }

    override fun updateReview(
        reviewId: String,
        request: ReviewRequest,
        completion: (Result2<ReviewResponse2>) -> Unit
    ): Job {
        return launchWithCompletion(completion) {
            service.updateReview(reviewId, request)
                .mapSuccess { it.toReviewResponse() }
        }
    }

    override val reviewCount: Int
        get() = service.reviewCount
}
