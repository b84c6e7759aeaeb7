package unnamed

/**
 * Extends BaseView, so implementers also fulfil that contract.
 */
interface ReviewRepository : BaseView {

    fun getCount(): Int

    fun submitReview(
        reviewId: String,
        data: ReviewData,
    )
}
