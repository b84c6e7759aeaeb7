package unnamed

/**
 * Extends BaseView2, so implementers also fulfil that contract.
 */
interface ReviewRepository : BaseView {

    fun getCount(): Int

    fun submitReview(
        reviewId: String,
        data: ReviewItem,
    )
}
