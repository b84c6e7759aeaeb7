package unnamed

/**
 * The product reviews screen as its presenter sees it; dismissDialog tells it that the review was
 * sent.
 */
interface ProductReviewsView : BaseScreenView, LoadingView {
    fun dismissDialog()
}
