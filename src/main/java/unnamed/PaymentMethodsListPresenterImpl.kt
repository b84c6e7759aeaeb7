/*
 * Drives a payment methods list screen. attach stores the view. onMethodsLoaded and
 * loadCreationInfo show loading, run an interactor request, hide loading and route the DataResult
 * to view calls, while onCreationInfo picks a view action from the creation info. Each request is
 * added to disposables, and onDestroy clears the view and cancels them. Every view call uses ?.,
 * so a completion that still runs after that calls nothing.
 */
package unnamed

class PaymentMethodsListPresenterImpl(
    private val interactor: PaymentMethodsListInteractor,
    val stringsManager: LocalizedResources,
    val errorMapper: ErrorDescriber
) : PaymentMethodsListPresenter {

    private var view: PaymentMethodsListScreenView? = null

    private val disposables = CancellableJobs()

    override fun attach(view: BaseScreenView) {
        // Any view other than a PaymentMethodsListScreenView throws ClassCastException here.
        this.view = view as PaymentMethodsListScreenView
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    override fun onMethodsLoaded(selection: PaymentMethodSelection?, retryCount: Int) {
        if (selection == null) {
            view?.showGenericError()
            return
        }

        // Only a Select selection carries allowed types; any other non-null selection checks
        // readiness with an empty list.
        val paymentMethodsOfType =
            (selection as? PaymentMethodSelection.Select)?.allowedPaymentMethodTypes ?: emptyList()

        view?.showLoading()
        interactor.checkReadyToPay(paymentMethodsOfType) {
            view?.hideLoading()
            when (it) {
                is DataResult.Success -> {
                    showViewModel(it.data, selection)
                }
                is DataResult.Failure -> {
                    // Shows retryCount as given; this presenter never changes it.
                    view?.showRetryCount(retryCount)
                }
            }
        }.addTo(disposables)
    }

    override fun onError(throwable: Throwable?) {
    }

    override fun onCreationInfo(creationInfo: PaymentMethodCreationInfo, hasShownAlert: Boolean) {
        val paymentMethodType = creationInfo.type
        val navigationTarget = creationInfo.navigationTarget
        val alert = creationInfo.alert

        // Checked in order: an unseen alert wins over navigation. Credit card web targets open in
        // the browser and PayPal ones in the in-app web view, BipDriveInApp shows the empty state
        // for any type, and anything else is a generic error.
        if (hasShownAlert.not() && alert != null) {
            view?.showAlert(creationInfo, alert)
        } else if (paymentMethodType == PaymentMethodType.CREDIT_CARD && navigationTarget is NavigationTarget.WebView) {
            view?.showWebViewInBrowser(navigationTarget.webViewUrl)
        } else if (paymentMethodType == PaymentMethodType.PAYPAL && navigationTarget is NavigationTarget.WebView) {
            view?.showWebView(navigationTarget.webViewUrl)
        } else if (navigationTarget is NavigationTarget.BipDriveInApp) {
            view?.showEmptyState()
        } else {
            view?.showGenericError()
        }
    }

    override fun loadCreationInfo() {
        view?.showLoading()
        interactor.loadPaymentMethods {
            view?.hideLoading()

            when (it) {
                is DataResult.Success -> {
                    view?.showItems(it.data, it.data.toDropdownOptions(stringsManager))
                }
                is DataResult.Failure -> {
                    view?.showError(errorMapper.describeError(it.storedError))
                }
            }
        }.addTo(disposables)
    }

    private fun showViewModel(viewModel: PaymentResult, mode: PaymentMethodSelection) {
        showDisclaimer(viewModel.disclaimer)

        // Even with no items, the disclaimer banner is shown or hidden before the error state
        // appears.
        if (viewModel.items.isEmpty()) {
            view?.showErrorState()
        } else {
            view?.showModels(viewModel.items.buildItems(stringsManager, mode))
        }
    }

    private fun showDisclaimer(disclaimer: PaymentMethodAlert?) {
        // Only a UserDebt disclaimer shows a banner; null or any other alert hides it.
        if (disclaimer is PaymentMethodAlert.UserDebt) {
            view?.showBanner(disclaimer.buildBlacklistedBanner(stringsManager))
        } else {
            view?.hideBanner()
        }
    }
}
