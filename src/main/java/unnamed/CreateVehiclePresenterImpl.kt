/*
 * Drives the vehicle-creation screen. showVehicle shows loading and subscribes to addVehicle, and
 * handleCreateVehicle either passes the vehicle to the view and navigates on, or shows a formatted
 * error. attachView must run first because it creates the disposable container; before that or
 * after onDestroy, the subscription is skipped.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
class CreateVehiclePresenterImpl(
    private val interactor: VehicleAccountRepository,
    private val errorMapper: ErrorMessageFormatter
) : CreateVehiclePresenter {

    private var view: CreateVehicleView? = null

    private var disposables: CompositeDisposable? = null

    override fun showVehicle(vehicleViewModel: VehicleViewModel) {
        view?.showLoading()
        disposables?.subscribeSafely(interactor.addVehicle(vehicleViewModel), ::handleCreateVehicle, ::onError)
    }

    private fun handleCreateVehicle(result: Resource<VehicleViewModel>) {
        view?.hideLoading()
        val vehicle = result.data
        // Success alone is not enough: a successful result with null data falls through to the
        // error path.
        if (result.isSuccess && vehicle != null) {
            view?.onVehicleSelected(vehicle)
            view?.navigateNext()
            return
        }
        view?.showError(errorMapper.formatError(result.error))
    }

    override fun onDismiss() {
        interactor.clear()
    }

    override fun attachView(view: BaseScreenView) {
        this.view = view as CreateVehicleView
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        disposables.disposeSafely()
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
