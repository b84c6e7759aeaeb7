package unnamed

/**
 * Extends BaseView2, so implementers also fulfil that contract.
 */
interface ReviewRepository : BaseView2 {

    fun getCount(): Int

    fun submitReview(
        reviewId: String,
        data: ReviewData,
    )
}
