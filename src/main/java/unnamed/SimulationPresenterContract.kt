/*
 * Callbacks for a subscription simulation screen: customer details, a simulation result, and an
 * operation for a required customer.
 */
package unnamed

interface SimulationPresenterContract: BasePresenterContract {
    fun showCustomerDetails(customer: SubscriptionCustomer?)
    fun showSimulation(simulation: SubscriptionSimulation?)
    fun showSimulationOperation(operationId: String?, simulationId: String?, customer: SubscriptionCustomer)
}
