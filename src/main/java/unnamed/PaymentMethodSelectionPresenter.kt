/*
 * Tracks the current payment method and mirrors it to an attached PaymentMethodView.
 * restorePaymentMethod takes a restored method if one exists, and otherwise asks the interactor to
 * pick one from the allowed types. selectPaymentMethod applies a new choice unless its id matches
 * the previous one. Both paths show the method and enable the button only when it is non-null.
 * attachView must run first for the view to get these updates, and onDestroy detaches the view and
 * disposes the disposable.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.data.api.common.models.PaymentMethod

class PaymentMethodSelectionPresenter(
    private val interactor: PaymentMethodSelector,
    private val stringsManager: LocalizedResources
) : PaymentMethodSelectionPresenterContract {

    private var disposable: CompositeDisposable? = null

    private var view: PaymentMethodView? = null

    private var currentPaymentMethod: PaymentMethod? = null

    private fun resolvePaymentMethod(
        allowedPaymentMethodTypes: List<PaymentMethod.Type>,
        restoredPaymentMethod: PaymentMethod?
    ): PaymentMethod? {
        // The interactor is consulted only when no restored method was passed in.
        return restoredPaymentMethod ?: interactor.selectPaymentMethod(allowedPaymentMethodTypes)
    }

    override fun restorePaymentMethod(
        paymentSimulationModel: PaymentSimulationModel,
        restoredPaymentMethod: PaymentMethod?
    ) {
        val paymentMethod = resolvePaymentMethod(paymentSimulationModel.allowedPaymentMethodTypes, restoredPaymentMethod)
        currentPaymentMethod = paymentMethod
        view?.showPaymentMethod(paymentMethod)
        // A null result, whether restored or picked, leaves the button disabled.
        view?.setButtonEnabled(paymentMethod != null)
    }

    override fun isPaymentMethodSelected(): Boolean =
        currentPaymentMethod != null

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException for any view that is not a PaymentMethodView.
        this.view = view as PaymentMethodView
        disposable = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        RxUtils.disposeSafely(disposable)
        disposable = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun selectPaymentMethod(selectedPaymentMethod: PaymentMethod?, previousSelectedPaymentMethodId: String?) {
        // A null selection with a null previous id also returns early here, leaving the state
        // unchanged.
        if (selectedPaymentMethod?.id == previousSelectedPaymentMethodId) {
            return
        }
        currentPaymentMethod = selectedPaymentMethod
        view?.showPaymentMethod(selectedPaymentMethod)
        view?.setButtonEnabled(selectedPaymentMethod != null)
    }
}
