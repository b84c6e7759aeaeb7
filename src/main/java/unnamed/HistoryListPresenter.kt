/*
 * Drives a payment history list: it keeps the attached view, asks the interactor for history on
 * retry, and turns the result into a model list that starts with the payments header in every
 * case. If the load succeeds with sessions, the list gets the mapped history items and then a
 * disclaimer. If it succeeds with no sessions, the view is disabled and shows an empty state. If
 * it fails, the list gets a retry section carrying the retry count. onDestroy drops the view and
 * cancels loads still pending.
 */
package unnamed

import unnamed.HistoryListItem.Disclaimer
import unnamed.HistoryListItem.EmptyState
import unnamed.HistoryListItem.PaymentsActionHeader
import unnamed.HistoryListItem.RetrySection

class HistoryListPresenter(private val interactor: HistoryListInteractor,
                               private val stringsManager: LocalizedResources) :
    HistoryListPresenterContract {

    private var view: ModelListView? = null
    private var disposables = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        // The cast throws if the view is not a ModelListView, so only that kind of screen can
        // attach.
        this.view = view as ModelListView
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    override fun onCancel() {
        if (interactor.hasPending()) {
            view?.refresh()
        }
    }

    override fun onError(throwable: Throwable?) {
    }

    override fun onRetry(retryCount: Int) {
        view?.showLoading()
        // Re-enables the view before each load, because an earlier empty result disabled it at
        // handleHistoryResult.
        view?.setEnabled(true)
        // Results that arrive after onDestroy reach a null view, so the view calls do nothing.
        interactor.loadHistoryList { result ->
            view?.hideLoading()
            if (result is DataResult.Success) {
                handleHistoryResult(result)
            } else {
                view?.setModels(listOf(PaymentsActionHeader, RetrySection(retryCount)))
            }
        }.addTo(disposables)
    }

    private fun handleHistoryResult(result: DataResult.Success<HistoryListDataViewModel>) {
        // Example: zero sessions over 3 months gives header plus EmptyState(3); two sessions give
        // header, two items and Disclaimer(3).
        val (parkingSessions, numberOfMonths) = result.dataValue
        if (parkingSessions.isEmpty()) {
            view?.setEnabled(false)
            view?.setModels(listOf(PaymentsActionHeader, EmptyState(numberOfMonths)))
            return
        }
        val historyItems = parkingSessions.toHistoryItems(stringsManager)
        val models = listOf<HistoryListItem>(PaymentsActionHeader) +
                historyItems + listOf(Disclaimer(numberOfMonths))
        view?.setModels(models)
    }
}
