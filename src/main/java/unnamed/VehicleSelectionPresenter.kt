/*
 * Drives a vehicle selection screen. It loads the subscription choices for an operation, lets the
 * user pick one, resolves the chosen plate to a vehicle and tells the view what to show. Each
 * request shows loading before the interactor call and hides it first thing in the callback, then
 * branches on DataResult success or failure. Every request's job is added to one CancellableJobs
 * set. All view calls go through a nullable reference, so output appears only after attachView and
 * stops after onDestroy, which also cancels the pending jobs.
 */
package unnamed

import androidx.annotation.StringRes

internal class VehicleSelectionPresenter(
    private val interactor: VehicleInteractor,
    private val errorMapper: ErrorDescriber,
    private val stringsManager: LocalizedResources,
) :
    VehicleSelectionContract {

    private var view: VehicleSelectionView? = null

    private val disposables: CancellableJobs = CancellableJobs()

    override fun loadChoices(operationId: String?, @StringRes errorResId: Int) {
        // Without an operation id nothing is fetched; only a generic error is shown, and the
        // loading indicator never appears.
        if (operationId == null) {
            view?.showGenericError()
            return
        }

        view?.showLoading()
        interactor.fetchOperationResult(operationId) { result: DataResult<List<AnalogSubscriptionChoice>> ->
            view?.hideLoading()

            when (result) {
                is DataResult.Success -> {
                    // Plates are sent before the empty check, so an empty result still calls
                    // showPlates with an empty list and then calls showEmpty.
                    view?.showPlates(result.dataValue.toPlateListItems())
                    if (result.dataValue.isEmpty()) {
                        view?.showEmpty()
                    } else {
                        view?.showVehicles(result.dataValue.toSelectionItems(stringsManager))
                    }
                }
                is DataResult.Failure -> {
                    view?.showErrorMessage(errorResId)
                }
            }
        }.addTo(disposables)
    }

    /**
     * Interactor failures come back as DataResult.Failure in each callback, so nothing is handled
     * here.
     */
    override fun onError(throwable: Throwable?) = Unit

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException if the attached view is not a VehicleSelectionView.
        this.view = view as VehicleSelectionView
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    override fun onChoiceSelected(choice: AnalogSubscriptionChoice) {
        // Branches on the number of plates: with one plate the choice is submitted directly, with
        // two or more the view offers a choice, and with zero a generic error is shown.
        when {
            choice.plates.size == 1 -> submitChoice(choice)
            choice.plates.size > 1 -> view?.showMultipleChoices(choice)
            else -> view?.showGenericError()
        }
    }

    private fun submitChoice(choice: AnalogSubscriptionChoice) {
        view?.showLoading()
        interactor.fetchPlateData(choice.plates.first()) { result: DataResult<VehicleChoice> ->
            view?.hideLoading()

            when (result) {
                is DataResult.Success -> {
                    with(result.dataValue) {
                        if (this.isRegistered) {
                            view?.showVehicleSelection(choice.toVehicleSelectionWith(vehicle))
                        } else {
                            view?.showUnregisteredVehicle(choice, vehicle)
                        }
                    }
                }
                is DataResult.Failure -> {
                    view?.showError(errorMapper.describeError(result.storedError))
                }
            }
        }.addTo(disposables)
    }

    override fun selectVehicle(choice: AnalogSubscriptionChoice, vehicle: Vehicle) {
        view?.showLoading()
        interactor.fetchPlateInfo(vehicle.plate) { result: DataResult<Vehicle> ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> {
                    view?.showVehicleSelection(choice.toVehicleSelectionWith(result.dataValue))
                }
                is DataResult.Failure -> {
                    view?.onVehicleSelectionFailed()
                    view?.showError(errorMapper.describeError(result.storedError))
                }
            }

        }.addTo(disposables)
    }

}
