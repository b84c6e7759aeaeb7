/*
 * Drives the subscription purchase screen. Each public action shows loading, calls the interactor
 * with a callback, hides loading and sends the Success or Failure result to the attached view. A
 * purchase needs both an operation id and a promise id. A successful purchase is shown and tracked
 * in analytics, while an error leads either to a customer-care verification dialog or to a generic
 * payment error. The view is held from attachView until onDestroy, which clears it and cancels
 * every job kept in disposables.
 */
package unnamed

import com.solvezo.empark.R

class SubscriptionPresenter(
    private val interactor: PromiseOperations,
    private val emmaFacade: AnalyticsTracker,
    private val errorMapper: ErrorDescriber,
    private val stringsManager: LocalizedResources
) : SubscriptionsBillingPresenter {

    /**
     * Null until attachView and again after onDestroy; every use goes through ?., so a callback
     * arriving without a view changes nothing on screen.
     */
    private var view: PurchaseView? = null
    /**
     * Every interactor job is added here with addTo, so onDestroy can cancel them all together.
     */
    private val disposables = CancellableJobs()

    /**
     * Returns null when protocol or token is null, and purchase turns that into a generic error.
     */
    private fun createPurchaseRequest(protocol: String?, token: String?, billing: SubscriptionCustomerModel): SubscriptionPaymentInput? {
        protocol ?: return null
        token ?: return null

        return SubscriptionPaymentInput(protocol, token, billing)
    }

    /**
     * Logs only when both eventData and promise are present, and tags the event with the
     * subscription id.
     */
    private fun trackPurchaseEvent(success: SubscriptionPurchaseResult.Successful, promise: SubscriptionPurchasePromiseViewModel?, eventData: BillingProductData?) {
        eventData ?: return
        promise ?: return

        emmaFacade.logEventData(EmmaEventFactory.createPurchaseEvent(success, promise, eventData), success.subscriptionId)
    }

    private fun trackCompletion() {
        emmaFacade.logEvent(PurchaseFinishedEvent())
    }

    private fun handleError(error: OperationError?) {
        val message = errorMapper.describeError(error)
        // Two path error types open the verification dialog. Any other type, including a null
        // error, shows the payment error panel and a message that holds the type id, or GENERIC
        // when there is none.
        when (error?.type) {
            ErrorType.ApiErrorType.PathErrorType.SUBSCRIPTION_VAT_ASSOCIATED_WITH_ANOTHER_ACCOUNT,
            ErrorType.ApiErrorType.PathErrorType.IDENTITY_VERIFICATION_REQUIRED_VIA_CUSTOMER_CARE -> {
                val resolutionMessage = stringsManager.getString(R.string.subscriptions_customer_care_verification_panel_title)
                view?.showDialog(
                    title = resolutionMessage,
                    description = message,
                    openEvent = CustomerCareVerificationAction(),
                    firstActionEvent = ExternalIdentityValidationFeature(),
                    secondActionEvent = ExternalIdentityCancelOption()
                )
            }
            else -> {
                view?.showPaymentErrorPanel(message)
                view?.showMessage(error?.type?.id() ?: "GENERIC")
            }
        }
    }

    private fun handlePurchaseModel(
        purchaseModel: SubscriptionPurchaseResult,
        promise: SubscriptionPurchasePromiseViewModel?,
        eventData: BillingProductData?
    ) {
        // VerificationRequired only shows its info and sends no purchase or completion event.
        when (purchaseModel) {
            is SubscriptionPurchaseResult.Successful -> {
                view?.showPurchaseSuccess(purchaseModel)
                trackPurchaseEvent(purchaseModel, promise, eventData)
                trackCompletion()
            }

            is SubscriptionPurchaseResult.VerificationRequired -> {
                view?.showInfo(purchaseModel.info)
            }
        }
    }

    override fun completePromise(promise: SubscriptionPurchasePromiseViewModel?) {
        // A null promise goes straight to a generic error without calling the interactor.
        promise ?: run {
            view?.showGenericError()
            return
        }
        view?.showLoading()
        interactor.handlePromise(promise) {
            view?.hideLoading()
            when (it) {
                is DataResult.Success -> view?.showTransactionDetails(it.dataValue)
                is DataResult.Failure -> view?.showError(errorMapper.describeError(it.storedError))
            }
        }.addTo(disposables)
    }

    override fun purchase(operationId: String?, promise: SubscriptionPurchasePromiseViewModel?, eventData: BillingProductData?, customer: SubscriptionCustomerModel) {
        // operationId is used as the protocol and the promise's promiseId as the token.
        val purchaseRequest = createPurchaseRequest(operationId, promise?.promiseId, customer) ?: run {
            view?.showGenericError()
            return
        }
        view?.showLoading()
        interactor.fetchResult(purchaseRequest) {
            view?.hideLoading()
            when (it) {
                is DataResult.Success -> handlePurchaseModel(it.dataValue, promise, eventData)
                is DataResult.Failure -> handleError(it.storedError)
            }
        }.addTo(disposables)
    }

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException when the view is not a PurchaseView.
        this.view = view as PurchaseView
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    /**
     * Throwables passed here are ignored.
     */
    override fun onError(throwable: Throwable?) {
        return
    }

    /**
     * Uses the same loading and failure handling as completePromise, but a success fills in the
     * billing details.
     */
    override fun loadCustomer(customer: SubscriptionCustomerModel?) {
        view?.showLoading()
        interactor.fetchContractDetails(customer) {
            view?.hideLoading()
            when (it) {
                is DataResult.Success -> view?.showBillingDetails(it.dataValue)
                is DataResult.Failure -> view?.showError(errorMapper.describeError(it.storedError))
            }
        }.addTo(disposables)
    }
}
