/*
 * Drives an offenses list screen. It shows loading, sends an explore request through the use case,
 * and turns the result into list items for the attached view. attachView must run first because it
 * creates the CompositeDisposable. Without it, submitExploreRequest shows loading but never
 * subscribes. onDestroy drops the view and disposes the subscriptions, so later view calls do
 * nothing.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import com.solvezo.empark.data.api.offenses.models.OffenseStatus
import io.reactivex.disposables.CompositeDisposable

class OffensesPresenter(
    private val interactor: OffenseExploreUseCase,
    private val stringsManager: LocalizedResources
) : OffensesPresenterContract {

    private var subscription: CompositeDisposable? = null

    private var view: OffensesListView? = null

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException unless the view is a OffensesListView.
        this.view = view as OffensesListView
        subscription = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        subscription.disposeSafely()
        subscription = null
    }

    /**
     * retryCount is not used here. It only passes through to the retry row if the request fails.
     */
    override fun submitExploreRequest(offenseExploreRequest: OffenseExploreRequest, retryCount: Int) {
        view?.showLoading()
        subscription?.subscribeSafely(
            source = interactor.explore(offenseExploreRequest),
            onNext = {
                handleExploreResult(it, retryCount)
            },
            onError = ::onError
        )
    }

    /**
     * PAID and EXPIRED show only this offense under the header, followed by filters or the empty
     * state. UNPAID and UNKNOWN open the payment simulation instead.
     */
    override fun openOffense(offense: OffenseListItem.Offense, navigationMode: NavigationMode) {
        when (offense.offensePaymentSimulation.status) {
            OffenseStatus.PAID -> {
                showOffensesWithHeader(listOf(offense))
                view?.showFilters()
            }
            OffenseStatus.EXPIRED -> {
                showOffensesWithHeader(listOf(offense))
                view?.showEmptyState()
            }
            OffenseStatus.UNPAID, OffenseStatus.UNKNOWN -> view?.navigateToModel(offense.offensePaymentSimulation, navigationMode)
        }
    }

    private fun handleExploreResult(it: Resource<List<OffenseListItem.Offense>>, retryCount: Int) {
        view?.hideLoading()
        when {
            // Failure is checked first, so null data always produces the retry row. The next
            // branch then only catches an empty list.
            !it.isSuccess || it.data == null -> {
                view?.showModels(listOf(OffenseListItem.RetrySectionItem(retryCount)))
            }
            it.data.isNullOrEmpty() -> {
                view?.showModels(listOf(OffenseListItem.DividerItem))
            }
            it.data?.size == 1 -> {
                // A single result skips the list and opens that offense, replacing the current
                // screen.
                openOffense(it.data?.first() ?: return, NavigationMode.REPLACE)
            }
            else -> showOffensesWithHeader(it.data?: return)
        }
    }

    private fun showOffensesWithHeader(it: List<OffenseListItem.Offense>) {
        // The header always comes first, followed by the offenses in their received order.
        view?.showModels(
            mutableListOf<OffenseListItem>(OffenseListItem.HeaderItem(stringsManager.getString(R.string.offenses_list_section_header)))
                .apply { addAll(it) }
        )
    }
}
