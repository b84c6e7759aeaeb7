package unnamed

/**
 * Extends BasePresenterContract, so implementers also fulfil that contract.
 */
interface ProductReviewsPresenter : BasePresenterContract {

    fun getCount(): Int

    fun submitReview(
        reviewId: String,
        data: ReviewItem,
    )
}
