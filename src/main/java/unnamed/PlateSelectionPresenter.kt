/*
 * Connects a vehicle list view to the plate service. Each selection shows loading and starts a
 * load with a callback, which hides loading and then shows either the results or a described
 * error. Every load is registered in a shared job set. onDestroy drops the view before cancelling
 * that set, so any callback that still runs finds a null view and does nothing. attachView must
 * come first, or every view call is skipped.
 */
package unnamed

class PlateSelectionPresenter(
    private val interactor: PlateService,
    private val errorMapper: ErrorDescriber,
    private val stringsManager: LocalizedResources
) : PlateSelectionContract {

    private var view: VehicleListView? = null

    private val disposables = CancellableJobs()

    override fun onPlatesSelected(plates: List<VehiclePlate>) {
        view?.showLoading()

        interactor.loadPlates(plates) { r ->
            view?.hideLoading()

            when (r) {
                is DataResult.Success -> {
                    view?.showTotalVehicles(r.dataValue.size)
                    // The total is the raw plate list size, shown before the list is mapped into
                    // selectable items with localized strings.
                    view?.showModels(r.dataValue.toSelectVehicleItems(stringsManager))
                }
                is DataResult.Failure -> {
                    view?.showError(errorMapper.describeError(r.storedError))
                }
            }
        }.addTo(disposables)
    }

    override fun onVehicleSelected(vehicle: Vehicle) {
        view?.showLoading()

        interactor.loadPlate(vehicle.plate) { r ->
            view?.hideLoading()

            when (r) {
                is DataResult.Success -> {
                    view?.onVehicleAdded(r.dataValue)
                }
                is DataResult.Failure -> {
                    // A failed single-plate load clears the whole vehicle list before showing the
                    // error.
                    view?.clearVehicles()
                    view?.showError(errorMapper.describeError(r.storedError))
                }
            }
        }.addTo(disposables)
    }

    override fun onError(throwable: Throwable?) {

    }

    override fun attachView(view: BaseScreenView) {
        // Requires a VehicleListView; passing any other BaseScreenView makes the cast throw.
        this.view = view as VehicleListView
    }

    override fun onChoiceClicked(choice: VehicleChoice) {
        // Registered choices are reported to the view as added, and unregistered ones as removed.
        if (choice.isRegistered) {
            view?.onVehicleAdded(choice.vehicle)
        } else {
            view?.onVehicleRemoved(choice.vehicle)
        }
    }

    override fun onDestroy() {
        this.view = null
        disposables.cancelAll()
    }
}
