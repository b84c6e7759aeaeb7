/*
 * Each action first checks its id or detail and shows a generic error when it is null. Otherwise
 * it starts an interactor call whose Cancellable joins disposables, and the completion maps
 * Success and Failure to view calls. Failures go through errorMapper, except the detail load,
 * which asks the view to retry with the count it was given. onDestroy cancels every pending job.
 */
package unnamed

/**
 * The subscription detail screen's presenter: loads the detail, changes its vehicle or payment
 * method, retries a missed payment and cancels the subscription, all through the interactor.
 */
class SubscriptionDetailPresenterImpl(
    private val interactor: SubscriptionDetailSource,
    private val errorMapper: ErrorDescriber,
    private val stringsManager: LocalizedResources,
    private val featureManager: FeatureFlagProvider
) : SubscriptionDetailPresenter {

    private var view: SubscriptionsDetailView? = null
    /**
     * Created once with the presenter and never replaced, so onDestroy can cancel every job
     * started here together.
     */
    private val disposables = CancellableJobs()

    override fun loadDetail(subscriptionId: String?, retryCount: Int) {
        if (subscriptionId == null) {
            view?.showGenericError()
            return
        }
        interactor.getSubscriptionDetails(subscriptionId) {
            // On failure, retryCount goes back to the view unchanged; this presenter does not
            // raise it.
            when (it) {
                is DataResult.Success -> showDetail(it.data)
                is DataResult.Failure -> view?.showRetryError(retryCount)
            }
        }.addTo(disposables)
    }

    override fun showPaymentDetails(detail: SubscriptionDetailConfig?, paymentMethod: PaymentMethod) {
        if (detail == null) {
            view?.showGenericError()
            return
        }
        // On success, the view gets the new payment method and a row built for it, cast to
        // PaymentMethodItem.
        interactor.updatePaymentMethod(detail.subscriptionId, paymentMethod) {
            when (it) {
                is DataResult.Success -> view?.updatePaymentMethod(
                    it.data,
                    DetailRowFactory.createLocalizedPaymentRow(it.data, stringsManager) as DetailInfoItem.PaymentMethodItem
                )
                is DataResult.Failure -> view?.showError(errorMapper.describeError(it.error))
            }
        }.addTo(disposables)
    }

    override fun showVehicleDetails(detail: SubscriptionDetailConfig?, vehicle: Vehicle) {
        if (detail == null) {
            view?.showGenericError()
            return
        }
        // Follows the same flow as the payment method change, with the row cast to VehicleItem.
        interactor.assignVehicle(detail.subscriptionId, vehicle) {
            when (it) {
                is DataResult.Success -> view?.updateVehicleInfo(
                    it.data,
                    DetailRowFactory.createLocalizedVehicleRow(it.data, stringsManager) as DetailInfoItem.VehicleItem
                )
                is DataResult.Failure -> view?.showError(errorMapper.describeError(it.error))
            }
        }.addTo(disposables)
    }

    /**
     * The screen's retry payment button calls this: the payment is retried and the detail that
     * comes back is shown.
     */
    override fun showCancelConfirmation(subscriptionId: String?) {
        if (subscriptionId == null) {
            view?.showGenericError()
            return
        }
        interactor.getSubscriptionTerms(subscriptionId) {
            when (it) {
                is DataResult.Success -> {
                    // The returned detail is shown before the success message, so the screen
                    // already holds the new state when the message appears.
                    showDetail(it.data)
                    view?.showRetryPaymentSuccess()
                }
                is DataResult.Failure -> view?.showError(errorMapper.describeError(it.error))
            }
        }.addTo(disposables)
    }

    /**
     * The cancel confirmation calls this: the subscription is cancelled.
     */
    override fun updateSubscription(subscriptionId: String?) {
        if (subscriptionId == null) {
            view?.showGenericError()
            return
        }
        interactor.renewSubscription(subscriptionId) {
            when (it) {
                is DataResult.Success -> view?.showCancelSuccess()
                is DataResult.Failure -> view?.showError(errorMapper.describeError(it.error))
            }
        }.addTo(disposables)
    }

    /**
     * The screen gets a config built with strings and feature flags, then the same detail for its
     * vehicle info.
     */
    private fun showDetail(detail: SubscriptionDetailViewModel) {
        view?.showDetail(detail.toDetailConfig(stringsManager, featureManager))
        view?.onVehicleInfoLoaded(detail)
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException unless the view is a SubscriptionsDetailView.
        this.view = view as SubscriptionsDetailView
    }

    override fun onDestroy() {
        // The view is cleared first, so a completion that still runs reaches no view.
        view = null
        disposables.cancelAll()
    }

    override fun onError(throwable: Throwable?) = Unit
}
