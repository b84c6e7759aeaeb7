/*
 * Implements SubscriptionApi by running each operation through executeAsync, which receives the
 * completion callback and returns a Cancellable. Dependencies are injected lazily through Koin.
 * Simulation and execution calls go to the MigrationService, and their DataResult is mapped into
 * view-facing models. Execution results are enriched with a plate lookup and a payment method
 * lookup.
 */
package unnamed

import org.koin.core.component.inject

class SubscriptionUseCases : CoroutineContextComponent(),
    SubscriptionApi {
    private val simulationService : MigrationService by inject()
    private val zoneRepository : AccountPlatesSource by inject()
    private val productRepository : SdkPaymentMethodsProcess by inject()

    private val customerMapper : CustomerMapper by inject()
    private val productService : SdkPreferences by inject()

    private suspend fun simulate(
        currentSimulation: SubscriptionSimulation
    ): DataResult<SubscriptionSimulation> {
        // An invalid simulation is returned unchanged as a success
        if (currentSimulation.isValid().not()) {
            return currentSimulation.toSuccess()
        }
        // A valid simulation is sent to the service as a request built from its source request.
        // The returned data is converted back against that same sourceRequest, so the result stays
        // tied to the original request.
        val request = currentSimulation.sourceRequest.toSimulateRequest()
        return simulationService
            .simulateMigration(request)
            .map {
                val simulationData = it.simulation
                simulationData.toSubscriptionSimulation(currentSimulation.sourceRequest)
            }
    }

    override fun loadCustomerSubscriptions(
        customer: SubscriptionCustomerModel,
        completion: (DataResult<SubscriptionBillingViewModel>) -> Unit
    ): Cancellable = executeAsync(completion) {
        val list = customerMapper.getCountries()
        DataResult.Success(customer.toAccountCountryState(list))
    }

    override fun simulateSubscription(
        simulation: SubscriptionSimulation,
        completion: (DataResult<SubscriptionMigrationDetails>) -> Unit
    ): Cancellable = executeAsync(completion) {
        simulate(simulation).map {
            // The migration details depend on whether the user is logged in, and that flag is read
            // from preferences when the simulation resolves.
            it.toMigrationDetails(productService.loginAndPromptFlags.isLoggedIn)
        }
    }

    override fun requestSubscription(
        request: MigrationExecuteRequest,
        completion: (DataResult<SubscriptionMigrationViewModel>) -> Unit
    ): Cancellable = executeAsync(completion) {
        simulationService
            .executeMigration(request.toExecuteRequest())
            .map {
                it.migration.toMigrationViewModel(it.subscriptionProduct(), it.productPrice())
            }
    }

    private fun SubscriptionsMigrationExecuteResponse.productPrice() =
        productRepository.findPaymentMethod(migration.paymentMethodId)

    /**
     * Looks up the migrated plate by its id, and toVehicleOrDefault falls back to the response's
     * own plate when needed.
     */
    private fun SubscriptionsMigrationExecuteResponse.subscriptionProduct() =
        zoneRepository.findPlate(migration.plate.id).toVehicleOrDefault(migration.plate)
}
