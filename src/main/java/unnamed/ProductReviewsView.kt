package unnamed

/**
 * The product reviews screen as its presenter sees it; dismissDialog tells it that the review was
 * sent.
 */
interface ProductReviewsView : BaseView2, LoadingView {
    fun dismissDialog()
}
