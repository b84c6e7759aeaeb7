package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.domain.common.exceptions.OperationException

typealias PaymentMethodsView = PaymentMethodsContract.View

class PaymentMethodsPresenter(
    private val interactor: VehicleAccountRepository,
    private val eventsFacade: EventsFacade
) : PaymentMethodsContract.ControlledPresentation {

    private var disposables: CompositeDisposable? = null
    private var view: PaymentMethodsView? = null

    /**
     * Each attach starts a fresh disposable set; subscriptions made before attach are skipped
     * because disposables is still null.
     */
    override fun attach(view: PaymentMethodsView) {
        this.view = view
        disposables = CompositeDisposable()
    }

    override fun onCreated(
        creationInfo: ParkingProduct2,
        hasShownAlert: Boolean
    ) {
        val type = creationInfo.type
        val navigationTarget = creationInfo.navigationTarget
        val alert = creationInfo.alert

        // A pending alert always wins; only once it has been shown does the type and target pick
        // which URL to open.
        if (!hasShownAlert && alert != null) {
            view?.showAlert(
                serviceKind = creationInfo,
                alert = alert
            )
        } else if (type == ServiceKind.CREDIT_CARD &&
            navigationTarget is NavigationTarget.WebView2) {

            view?.openCreditCardUrl(navigationTarget.url)
        } else if (type == ServiceKind.PAYPAL &&
            navigationTarget is NavigationTarget.WebView2) {

            view?.openPayPalUrl(navigationTarget.url)
        } else {
            // Any other type or target pairing is unexpected on this screen, so it is logged and a
            // generic error is shown.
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
        // The view is shown while loading; both result handlers hide it before rendering.
        view?.show()
        disposables?.subscribeTo(
            observable = interactor.vehicles,
            onSuccess = ::handleGetAvailablePaymentMethodTypes,
            onError = ::onError
        )
    }

    override fun onClose() {
        view?.show()
        disposables?.subscribeTo(
            observable = interactor.paymentMethod,
            onSuccess = ::handleGetFirstPaymentMethod,
            onError = ::onError
        )
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    private fun handleGetAvailablePaymentMethodTypes(result: Resource2<List<ParkingProduct2>>) {
        view?.hide()
        // A success with null data is handled the same as a failure.
        if (result.isSuccess && result.data != null) {
            view?.showPaymentMethods(result.data)
        } else {
            view?.showError()
        }
    }

    private fun handleGetFirstPaymentMethod(result: Resource2<PaymentMethod>) {
        view?.hide()

        if (result.isSuccess && result.data != null) {
            view?.showPaymentMethod(result.data.toPaymentMethodModel())
        }

        view?.showError()
    }
}
