/*
 * Receives the setup screen's actions: purchase, detail request, product, vehicle and payment
 * method choices, and errors, between attachView and onDestroy. Several calls take the current
 * form, which may be null.
 */
package unnamed

/**
 * Presenter of the multipass setup screen.
 */
interface MultipassSetupPresenter {

    fun onPurchaseClicked(form: MultipassSetupForm?)

    fun onDetailRequested(promiseId: String)

    fun onProductSelected(productSelection: MultipassProductSelectionViewModel?)

    fun onVehicleSelected(form: MultipassSetupForm?, selectedVehicle: Vehicle)

    fun onPaymentMethodSelected(form: MultipassSetupForm?, selectedPaymentMethod: PaymentMethod)

    fun onError(throwable: Throwable?)

    fun attachView(view: BaseScreenView)

    fun onDestroy()
}
