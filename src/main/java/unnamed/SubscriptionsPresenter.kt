/*
 * Loads subscriptions from a reactive source and pushes them to the attached view, or shows a
 * generic error if the stream fails. attachView creates the CompositeDisposable that
 * loadSubscriptions needs. onDestroy disposes it and drops the view, so loading before attach or
 * after destroy only makes the view calls.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
class SubscriptionsPresenter constructor(
    private val interactor: SubscriptionsSource
) : SubscriptionsPresenterContract {

    private var view: SubscriptionsView? = null
    private var subscriptions: CompositeDisposable? = null

    override fun attachView(view: BaseScreenView) {
        // Because of as?, a view of any other type leaves view null, and every later view call
        // does nothing.
        this.view = view as? SubscriptionsView
        subscriptions = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        RxUtils.disposeSafely(subscriptions)
        subscriptions = null
    }

    override fun onBackClicked() {
        view?.navigateBack()
        view?.hideProgress()
    }

    private fun handleSubscriptionsResult(subscriptionsResult: Resource<List<Subscription>>) {
        // On success, a null or empty list shows nothing. Any failure dismisses the view.
        if (subscriptionsResult.isSuccess){
            (subscriptionsResult.data?.takeIf { it.isNotEmpty() })?.let { view?.showSubscriptions(it) }
        } else {
            view?.dismiss()
        }
    }

    override fun loadSubscriptions() {
        view?.showProgress()
        view?.showError()
        view?.showEmptyState()
        val subscriptionList = subscriptions ?: return

        // refresh runs once, when the stream either completes or errors.
        val subscriptionObs = interactor.observeSubscriptions()
            .doOnTerminate { view?.refresh() }

        RxUtils.subscribe(subscriptionList, subscriptionObs, ::handleSubscriptionsResult, ::onError)
    }

    override fun onError(error: Throwable?) {
        view?.showGenericError()
    }
}
