package unnamed

/**
 * Extends BaseView2, so implementers also fulfil that contract.
 */
interface ProductReviewsPresenter : BaseView {

    fun getCount(): Int

    fun submitReview(
        reviewId: String,
        data: ReviewItem,
    )
}
