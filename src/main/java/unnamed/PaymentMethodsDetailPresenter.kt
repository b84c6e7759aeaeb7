/*
 * Drives the payment method detail screen by showing a chosen method's details and removing a
 * method by id, reporting loading, success and errors to the attached view. A feature flag picks
 * the removal path: a callback-based interactor tracked in subscriptions, or an Rx legacy
 * interactor tracked in pendingDisposable. attachView must run first so the legacy path has a
 * container. onDestroy cancels both kinds of work and drops the view, so late results change
 * nothing.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
class PaymentMethodsDetailPresenter(private val interactor: ItemRepository,
                              private val legacyInteractor: PaymentMethodRemovalContract,
                              private val featureManager: FeatureFlagProvider,
                              private val stringsManager: LocalizedResources,
                              private val errorMapper: ErrorDescriber,
                              private val legacyErrorMapper: ErrorMessageFormatter) : PaymentMethodsDetailPresenterContract {

    private var view: PaymentMethodDetailView? = null

    private var pendingDisposable: CompositeDisposable? = null

    override fun attachView(view: BaseScreenView) {
        // A view that is not a PaymentMethodDetailView leaves view null, so every later view call does
        // nothing.
        this.view = view as? PaymentMethodDetailView
        // A fresh container for each attach; if it were null, pendingDisposable?.add would skip
        // tracking the legacy removal.
        this.pendingDisposable = CompositeDisposable()
    }

    override fun onDestroy() {
        this.view = null
        this.subscriptions.cancelAll()
        RxUtils.disposeSafely(pendingDisposable)
        this.pendingDisposable = null
    }

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethodGroupItemVSO) {
        val uiModel = paymentMethod.toDetailViewModel(stringsManager)
        view?.showDetail(uiModel)
    }

    override fun onPaymentMethodIdSelected(paymentMethodId: String?) {
        // A null id skips loading and removal and only shows the generic error.
        if (paymentMethodId == null) {
            view?.showGenericError()
            return
        }

        view?.showLoading()

        if (featureManager.isFeatureEnabled(FeatureFlag.PAYMENT_METHODS_DELETE_SDK_ENABLED)) {
            interactor.deletePaymentMethod(paymentMethodId) { result ->
                view?.hideLoading()
                when (result) {
                    is DataResult.Success -> view?.onPaymentMethodRemoved()
                    is DataResult.Failure -> view?.showError(errorMapper.describeError(result.storedError))
                }
            }.addTo(subscriptions)
        } else {
            // doOnEvent hides loading on both outcomes, so the error handler needs no hideLoading
            // of its own; on success it is hidden twice.
            val disposable = legacyInteractor.removePaymentMethod(paymentMethodId)
                    .doOnEvent { _, _ -> view?.hideLoading() }
                    .subscribe({ resource ->
                        view?.hideLoading()
                        // A delivered but unsuccessful resource shows a mapped message, while a
                        // thrown error shows the generic one.
                        if (resource.isSuccess) {
                            view?.onPaymentMethodRemoved()
                        } else {
                            view?.showError(legacyErrorMapper.formatError(resource.error))
                        }
                    }, { throwable ->
                        onError(throwable)
                        view?.showGenericError()
                    })

            pendingDisposable?.add(disposable)
        }
    }

    /**
     * Makes no view update itself; the legacy removal's error handler shows the generic error.
     */
    override fun onError(throwable: Throwable?) = Unit

    /**
     * Holds the SDK path's cancellable tasks, all cancelled together in onDestroy.
     */
    private val subscriptions = CancellableJobs()
}
