/*
 * Handles a park-and-plan choice by fetching the plan. On success it routes the view to the plan
 * conditions; on failure it shows the plan details instead.
 */
package unnamed

class ParkSelectionPresenter(
    private val interactor: SubscriptionInteractor,
) : ParkSelectionPresenterContract {

    private var view: ParkPlansView? = null
    private var disposables = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException if the view is not a ParkPlansView.
        this.view = view as ParkPlansView
    }

    override fun onError(error: Throwable?) {

    }

    override fun onDestroy() {
        // Results that arrive after this find no view; pending jobs are cancelled.
        view = null
        disposables.cancelAll()
    }

    override fun onParkAndPlanSelected(
        selectedPark: SubscriptionParkMarker,
        selectedPlan: SubscriptionPlanViewModel,
    ) {
        view?.showLoading()
        // Loading is hidden for either outcome. The job is added to disposables so that onDestroy
        // can cancel it.
        interactor.fetchPlan(selectedPlan.id) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> {
                    view?.showPlanConditions(selectedPark, selectedPlan, result.dataValue)
                }
                is DataResult.Failure -> {
                    // On failure the view still shows details built from the park and plan already
                    // selected.
                    view?.showPlanDetails(selectedPark, selectedPlan)
                }
            }
        }.addTo(disposables)

    }
}
