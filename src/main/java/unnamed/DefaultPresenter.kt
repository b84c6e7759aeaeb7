package unnamed

/**
 * Presenter of the product reviews screen: sends the review the user wrote and tells the screen
 * when it went through.
 */
class DefaultPresenter(private val interactor: ReviewService) : ProductReviewsPresenter {

    private var view: ProductReviewsView? = null
    private var request: Cancellable? = null

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not a ProductReviewsView.
        this.view = view as ProductReviewsView
    }

    override fun onDestroy() {
        view = null
        request?.cancel()
        request = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun getCount(): Int = interactor.getReviewCount()

    override fun submitReview(reviewId: String, data: ReviewItem) {
        view?.showLoading()
        val body = ProductReviewRequestApiModel(
            evaluation = data.evaluation.orEmpty(),
            quickAnswers = data.selectedAnswers,
            details = data.text
        )
        request = interactor.updateReview(reviewId, body) { result ->
            view?.hideLoading()
            if (result is DataResult.Success) view?.dismissDialog() else onError(null)
        }
    }
}
