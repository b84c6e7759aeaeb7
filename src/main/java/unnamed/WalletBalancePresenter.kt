/*
 * A presenter that turns balance results into view states and fetches detail after each balance
 * load or refresh. The view is held from attachView until onDestroy, and every view call is
 * null-safe, so callbacks that arrive after onDestroy update nothing. Each asynchronous interactor
 * call is registered in disposables, and onDestroy cancels them together.
 */
package unnamed


import com.solvezo.empark.R

/**
 * [BalancePresenterContract] implementation.
 */
class WalletBalancePresenter(
    private val interactor: BalanceApi,
    private val errorMapper: ErrorDescriber,
    private val stringsManager: LocalizedResources,
) : BalancePresenterContract {

    /**
     * Counts successful refreshes; the count is passed to the retry state built when a detail
     * fetch fails.
     */
    private var refreshCount = 0
    private var view: BalanceView? = null
    private val disposables = CancellableJobs()

    override fun onBalanceLoaded(balance: MultipassBalanceViewModel?) {
        // A null balance shows the generic error and skips the detail fetch.
        if (balance == null) view?.showGenericError()
        else {
            view?.showState(ActivityTimelineMapper.buildBalanceState(stringsManager, balance))
            loadDetail(balance)
        }
    }

    override fun onError(error: Throwable?) {

    }

    override fun onBalanceRefreshed(balance: MultipassBalanceViewModel?) {
        if (balance == null) view?.showGenericError()
        else {
            // The count rises before the detail fetch, so a failure right after the first refresh
            // builds the retry state with 1.
            refreshCount++

            view?.showState(ActivityTimelineMapper.buildEmptyBalanceState(stringsManager, balance))
            loadDetail(balance)
        }
    }

    override fun onDetailLoaded(detail: MultipassBalanceDetailViewModel?) {
        if (detail == null) view?.showGenericError()
        else view?.showState(ActivityTimelineMapper.buildDetailState(stringsManager, detail, false))
    }

    override fun onBalanceTransfer(balance: MultipassBalanceViewModel?, newVehicle: Vehicle?) {
        // Does nothing when either argument is null or the new vehicle has the same plate id as the
        // balance's vehicle.
        if (balance == null || newVehicle == null || balance.vehicle.plate.id == newVehicle.plate.id)
            // The comparison is by plate id, so a vehicle object with the same plate counts as the
            // same vehicle.
            return

        view?.showLoading()
        // Loading is hidden before the result is handled, for success and failure alike.
        interactor.addVehicle(balance, newVehicle) { result ->

            view?.hideLoading()

            when (result) {
                is DataResult.Success ->
                    view?.showTitle(stringsManager.getString(R.string.multipass_balance_transfer_info_panel_title_label))
                is DataResult.Failure -> view?.showError(errorMapper.describeError(result.error))
            }
        }.addTo(disposables)
    }

    private fun loadDetail(balance: MultipassBalanceViewModel) {
        interactor.fetchDetail(balance) { result ->
            when (result) {
                is DataResult.Success -> {
                    val newBalance = result.data
                    view?.showDetail(newBalance)

                    // The detail state is built with true here and in onDetailUpdated, but with
                    // false in onDetailLoaded.
                    val state = ActivityTimelineMapper.buildDetailState(stringsManager, newBalance, true)
                    view?.showState(state)
                }

                is DataResult.Failure -> {
                    // On failure, the retry state is built from the balance passed in, because no
                    // detail data arrived.
                    val state = ActivityTimelineMapper.buildRetryState(stringsManager, balance, refreshCount)
                    view?.showState(state)
                }
            }
        }.addTo(disposables)
    }

    override fun onDetailUpdated(detail: MultipassBalanceDetailViewModel?) {
        if (detail == null) view?.showGenericError()
        else view?.showState(ActivityTimelineMapper.buildDetailState(stringsManager, detail, true))
    }

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException if the attached view is not a BalanceView.
        this.view = view as BalanceView
    }

    override fun onDestroy() {
        view = null
        // Every job registered through addTo is cancelled here, after the view is already cleared.
        disposables.cancelAll()
    }
}
