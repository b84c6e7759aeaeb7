/*
 * Prepares and simulates a subscription migration payment for an attached view. showForm fills the
 * form's selected payment method and hands the form to the view. showFormForOperation builds a
 * PurchaseRequest, then shows either the simulation or a mapped error message. Async calls are
 * registered in disposables; onDestroy cancels them and drops the view, so late callbacks reach no
 * view.
 */
package unnamed

class FeaturedFormPresenter(private val interactor: PaymentRepository,
                            private val errorMapper: ErrorDescriber) : FeaturedFormPresenterContract {
  private var view: PaymentSimulatorView? = null
  private val disposables: CancellableJobs = CancellableJobs()

  override fun showForm(form: SubscriptionsMigrationSetupForm?) {
    if (form == null) {
      view?.showGenericError()
      return
    }

    // obtener metodo de pago seleccionado
    interactor
        .fetchPaymentMethods(form.allowedPaymentMethodTypes) {
          // The form is changed in place; paymentMethod becomes null when the result has no data
          // or no selected method.
          form.paymentMethod = it.data?.selectedPaymentMethod?.toPaymentMethod()?.toPaymentMethodModel()
          view?.setRequestType(form.paymentMethod?.type?.name)
          view?.showForm(form)
        }.addTo(disposables)
  }

  override fun attachView(view: BaseScreenView) {
    // A view that is not a PaymentSimulatorView throws ClassCastException here.
    this.view = view as PaymentSimulatorView?
  }

  override fun onDestroy() {
    view = null
    disposables.cancelAll()
  }

  override fun onError(throwable: Throwable?) {

  }

  override fun showFormForOperation(operationId: String?, form: SubscriptionsMigrationSetupForm?) {
    // The request is null if the form, its payment method or operationId is null, which leads to
    // the generic error below.
    val request = (form?.paymentMethod)?.let {
      if (operationId == null || form == null || it == null) {
        null
      } else {
        PurchaseRequest(operationId, form.subscription.id, it, form.vehicle)
      }
    }
    if (request == null) {
      view?.showGenericError()
      return
    }

    view?.showLoading()
    interactor
        .simulatePurchase(request) { result ->
          view?.hideLoading()
          when (result) {
            is DataResult.Success -> {
              view?.showSimulateResponse(result.data)
              // Simulation is enabled only after a successful result and disabled after a failure.
              view?.setSimulationEnabled(true)
            }
            is DataResult.Failure -> {
              view?.showMessage(errorMapper.describeError(result.storedError))
              view?.setSimulationEnabled(false)
            }
          }
        }.addTo(disposables)
  }

}
