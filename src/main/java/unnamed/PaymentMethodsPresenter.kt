/*
 * Presenter for choosing a payment method during user setup onboarding. attachView must come
 * first: it sets the view and creates the CompositeDisposable that onRetry and onClose subscribe
 * into. onDestroy disposes it and drops the view, after which view calls are skipped. onCreated
 * routes a chosen method to an alert, a credit-card or PayPal web view, or a logged error. onRetry
 * reloads the available options, and onClose loads the first payment method before moving on.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.domain.common.exceptions.OperationException

typealias PaymentMethodsView = UserSetupOnboardingView

class PaymentMethodsPresenter(
    private val interactor: VehicleAccountRepository,
    private val eventsFacade: EventsFacade
) : PaymentMethodsPresenterContract {

    private var disposables: CompositeDisposable? = null
    private var view: PaymentMethodsView? = null

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not a UserSetupOnboardingView.
        this.view = view as PaymentMethodsView
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        disposables.disposeSafely()
        view = null
    }

    override fun onCreated(
        creationInfo: PaymentMethodCreationInfo,
        hasShownAlert: Boolean
    ) {
        val type = creationInfo.type
        val navigationTarget = creationInfo.navigationTarget
        val alert = creationInfo.alert

        // The alert comes first, but only once: with hasShownAlert true, the same info falls
        // through to the web view branches.
        if (!hasShownAlert && alert != null) {
            view?.showPaymentMethodAlert(
                creationInfo = creationInfo,
                alert = alert
            )
        } else if (type == PaymentMethodType.CREDIT_CARD &&
            navigationTarget is NavigationTarget.WebView) {

            view?.showCreditCardWebView(navigationTarget.webViewUrl)
        } else if (type == PaymentMethodType.PAYPAL &&
            navigationTarget is NavigationTarget.WebView) {

            view?.showPayPalWebView(navigationTarget.webViewUrl)
        } else {
            // Any other type, or a card or PayPal choice without a web view target, is logged and
            // shown as a generic error.
            eventsFacade.logError(
                OperationException(
                    "Payment method type ${type.name} should not be available at UserSetupOnboarding"
                )
            )

            view?.showGenericError()
        }
    }

    override fun onDismissed() {
        interactor.clear()
    }

    override fun onRetry() {
        view?.showLoading()
        disposables?.subscribeSafely(
            source = interactor.getVehicles(),
            onNext = ::handleGetAvailablePaymentMethodTypes,
            onError = ::onError
        )
    }

    override fun onClose() {
        view?.showLoading()
        disposables?.subscribeSafely(
            source = interactor.getPaymentMethod(),
            onNext = ::handleGetFirstPaymentMethod,
            onError = ::onError
        )
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    private fun handleGetAvailablePaymentMethodTypes(result: Resource<List<PaymentMethodCreationInfo>>) {
        view?.hideLoading()
        // A failed or null result skips the options and advances to the next step.
        if (result.isSuccess && result.data != null) {
            view?.showPaymentMethodOptions(result.data)
        } else {
            view?.goToNextStep()
        }
    }

    private fun handleGetFirstPaymentMethod(result: Resource<PaymentMethod>) {
        view?.hideLoading()

        if (result.isSuccess && result.data != null) {
            view?.onPaymentMethodAdded(result.data.toLocalPaymentMethod())
        }

        // Advances whether or not a payment method was returned.
        view?.goToNextStep()
    }
}
