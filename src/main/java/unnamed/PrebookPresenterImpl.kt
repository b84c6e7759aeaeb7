/*
 * Changes a prebook's vehicle for the detail screen and shows either the updated booking or a
 * described error. Every update's job is added to disposables, so onDestroy can cancel any that
 * are still pending.
 */
package unnamed

class PrebookPresenterImpl(
    private val interactor: PrebookApi,
    private val errorMapper: ErrorDescriber
) : PrebookPresenterApi {
    private var view: PrebooksDetailView? = null
    private val disposables: CancellableJobs = CancellableJobs()

    override fun attach(view: PrebooksDetailView?) {
        this.view = view
    }

    /**
     * Loading is hidden on both outcomes; on success the screen shows the updated booking.
     */
    override fun onVehicleSelected(detail: PrebookDetailViewModel, vehicle: Vehicle) {
        view?.showLoading()
        interactor.updatePrebookVehicle(detail.id, vehicle) { response ->
            view?.hideLoading()
            when (val result = response) {
                is DataResult.Success -> view?.onDetail(result.data)
                is DataResult.Failure -> view?.showError(errorMapper.describeError(result.storedError))
            }
        }.addTo(disposables)
    }

    override fun onDestroy() {
        // The view is dropped before cancelling, so any callback that still arrives does nothing.
        view = null
        disposables.cancelAll()
    }
}
