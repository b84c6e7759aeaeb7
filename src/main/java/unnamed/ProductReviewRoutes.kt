package unnamed

import com.solvezo.empark.presentation.productReviews.ProductReviewsActivity
import java.io.Serializable

sealed class ProductReviewRoutes(activity: Class<*>) : ActivityDestination(activity) {

    /** The review screen of the review deep link, with the review id and the templates fetched for it. */
    class ProductReviewRoute(reviewId: String, evaluationTemplates: EvaluationTemplatesViewModel) :
        ProductReviewRoutes(ProductReviewsActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.REVIEW_ID to reviewId,
            ScreenArgumentKey.EVALUATION_TEMPLATES to evaluationTemplates
        )
    }
}
