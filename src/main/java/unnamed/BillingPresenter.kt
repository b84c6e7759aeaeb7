/*
 * Presenter for the billing form. loadBillingForm fetches billing data and shows it as form state.
 * submitBillingForm checks connectivity, then posts the form and closes the screen on success.
 * Every request toggles the loading indicator and is added to disposables, so onDestroy can detach
 * the view and cancel pending work.
 */
package unnamed

import android.content.Context

internal class BillingPresenter(
  private val interactor: BillingService,
  private val errorMapper: ErrorDescriber
) : AccountBillingPresenter {

  private var view: BillingView? = null
  private val disposables = CancellableJobs()

  private fun updateBilling(updatedBilling: EOSBillingDetailViewModel) {
    view?.showLoading()
    // The callback uses view?. because onDestroy may clear the view before the result arrives.
    interactor.updateBilling(updatedBilling) { result ->
      view?.hideLoading()
      when (result) {
        is DataResult.Success -> view?.closeScreen()
        is DataResult.Failure -> view?.showError(errorMapper.describeError(result.storedError))
      }
    }.addTo(disposables)
  }

  override fun loadBillingForm() {
    view?.showLoading()
    interactor.fetchBilling { result ->
      view?.hideLoading()
      when (result) {
        is DataResult.Success -> {
          val billingFormState = result.dataValue.toFormState()
          view?.showBillingForm(billingFormState)
        }
        is DataResult.Failure -> view?.showError(errorMapper.describeError(result.storedError))
      }
    }.addTo(disposables)
  }

  override fun submitBillingForm(context: Context, billingForm: BillingForm) {
    if (NetworkUtils.isNetworkAvailable(context)) {
      updateBilling(billingForm.toPayload())
    } else {
      view?.showNoConnection()
    }
  }

  override fun attachView(view: BaseScreenView) {
    // Unchecked cast: attaching any view that is not a BillingView throws ClassCastException.
    this.view = view as BillingView
  }

  override fun onDestroy() {
    view = null
    disposables.cancelAll()
  }

  override fun onError(throwable: Throwable?) {
  }
}
