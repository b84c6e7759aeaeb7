/*
 * Presents three subscription flows: loading a customer's billing details, running a simulation
 * and executing a migration from a simulation. Each action rejects missing input with a generic
 * error and then shows loading. It calls the subscription API with a callback that hides loading
 * and shows either the data or a described error, and it registers the job in disposables.
 * attachView must be called first. After onDestroy the view is null and pending jobs are
 * cancelled.
 */
package unnamed

internal class SimulationPresenter(private val subscriptionsInteractor: SubscriptionApi, private val errorMapper: ErrorDescriber) : SimulationPresenterContract {
    private var view: SimulationView? = null
    private val disposables = CancellableJobs()

    override fun showCustomerDetails(customer: SubscriptionCustomer?) {
        if (customer == null) {
            view?.showGenericError()
            return
        }

        view?.showLoading()
        subscriptionsInteractor.loadCustomerSubscriptions(customer.toSubscriptionDbRecord()) { result ->
            view?.hideLoading()

            when (result) {
                is DataResult.Success -> view?.showBillingDetails(result.dataValue)
                is DataResult.Failure -> view?.showError(errorMapper.describeError(result.storedError))
            }
        }.addTo(disposables)
    }

    override fun showSimulation(simulation: SubscriptionSimulation?) {
        if (simulation == null) {
            view?.showGenericError()
            return
        }
        view?.showLoading()

        subscriptionsInteractor.simulateSubscription(simulation) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> view?.showSimulationResult(result.dataValue)
                is DataResult.Failure -> view?.showError(errorMapper.describeError(result.storedError))
            }
        }.addTo(disposables)
    }

    /**
     * Example: operationId "op1" with a null simulationId builds no request, so the generic error
     * is shown and the loading indicator never appears.
     */
    override fun showSimulationOperation(operationId: String?, simulationId: String?, customer: SubscriptionCustomer) {
        val createRequest = createOperationRequest(operationId, simulationId, customer)
        if (createRequest == null) {
            view?.showGenericError()
            return
        }

        view?.showLoading()
        subscriptionsInteractor.requestSubscription(createRequest) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> view?.showMigrationDetails(result.dataValue)
                is DataResult.Failure -> view?.showError(errorMapper.describeError(result.storedError))
            }
        }.addTo(disposables)
    }

    /**
     * Returns null when either id is missing. Otherwise it converts the customer to its database
     * record form for the request.
     */
    private fun createOperationRequest(operationId: String?, simulationId: String?, customer: SubscriptionCustomer): MigrationExecuteRequest? {
        if (operationId == null) return null
        if (simulationId == null) return null

        return MigrationExecuteRequest(operationId, simulationId, customer.toSubscriptionDbRecord())
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException when the view is not a SimulationView.
        this.view = view as SimulationView
    }

    override fun onError(throwable: Throwable?) {
        // do nothing
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

}
