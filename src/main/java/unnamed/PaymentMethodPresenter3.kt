package unnamed

class PaymentMethodPresenter3(
    private val interactor: GooglePayClient,
    val stringsManager: LocalizedResources,
    val errorMapper: ErrorDescriber
) : PaymentMethodsListPresenter {

    private var view: ChargingHomeView? = null

    private val disposables = CancellableJobs()

    override fun attach(view: BaseView2) {
        // Any view other than a ChargingHomeView throws ClassCastException here.
        this.view = view as ChargingHomeView
    }

    override fun onDestroy() {
        // Callbacks reach the view only through view?., so once it is null, late results update
        // nothing.
        view = null
        disposables.cancelAll()
    }

    override fun onMethodsLoaded(selection: PaymentMethodSelection?, retryCount: Int) {
        if (selection == null) {
            view?.showGenericError()
            return
        }

        // Any selection other than SelectOption checks readiness with an empty type list.
        val paymentMethodsOfType =
            (selection as? PaymentMethodSelection.SelectOption)?.allowedPaymentMethodTypes ?: emptyList()

        view?.showLoading()
        interactor.checkReadyToPay(paymentMethodsOfType) {
            // Loading is hidden before branching, so it clears on both success and failure.
            view?.hideLoading()
            when (it) {
                is Result2.Success -> {
                    showViewModel(it.data, selection)
                }
                is Result2.Failure -> {
                    // The retry count is shown as passed in; nothing here increments it.
                    view?.showRetryCount(retryCount)
                }
            }
        }.enqueueTo(disposables)
    }

    override fun onError(throwable: Throwable?) {
    }

    override fun onCreationInfo(creationInfo: ParkingProduct2, hasShownAlert: Boolean) {
        val paymentMethodType = creationInfo.type
        val navigationTarget = creationInfo.navigationTarget
        val alert = creationInfo.alert

        // An alert not yet shown wins over navigation; after it is shown, the same info routes by
        // type and target.
        if (hasShownAlert.not() && alert != null) {
            view?.showAlert(creationInfo, alert)
        } else if (paymentMethodType == PaymentMethodType.CREDIT_CARD && navigationTarget is NavigationTarget.WebView2) {
            view?.showWebViewInBrowser(navigationTarget.url)
        } else if (paymentMethodType == PaymentMethodType.PAYPAL && navigationTarget is NavigationTarget.WebView2) {
            view?.showWebView(navigationTarget.url)
        } else if (navigationTarget is NavigationTarget.InApp) {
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
                is Result2.Success -> {
                    view?.showItems(it.data, toDropdownOptions(it.data, stringsManager))
                }
                is Result2.Failure -> {
                    view?.showError(errorMapper.describeError(it.storedError))
                }
            }
        }.enqueueTo(disposables)
    }

    private fun showViewModel(viewModel: PaymentResult, mode: PaymentMethodSelection) {
        // The banner is updated first, even when the list turns out empty.
        showDisclaimer(viewModel.disclaimer)

        if (viewModel.items.isEmpty()) {
            view?.showNoItems()
        } else {
            view?.showModels(buildItems(viewModel.items, stringsManager, mode))
        }
    }

    private fun showDisclaimer(disclaimer: PaymentMethodAlert?) {
        // Only UserDebt shows a banner; null or any other alert hides it.
        if (disclaimer is PaymentMethodAlert.UserDebt) {
            view?.showBanner(buildBlacklistedBanner(disclaimer, stringsManager))
        } else {
            view?.hideBanner()
        }
    }
}
