package unnamed

import org.koin.core.component.inject

/**
 * Every operation runs through executeAsync, which delivers the result to the completion and
 * returns a CancellableJob2.
 */
class PromiseRepository : CoroutineContextComponent(), PromiseOperations {

    private val promiseClient by inject<BillingApi2>()
    private val configProvider by inject<CustomerMapper>()
    private val settingsProvider by inject<DependencyProvider>()

    /**
     * Reads the pending count on each call, so the built value reflects the client state at that
     * moment.
     */
    private fun buildQuery(): DateTimeValue {
        val pendingCount = promiseClient.getPendingCount()
        return ProductInfoFactory.create(
            DurationCalculator.instance.getDuration(),
            pendingCount,
            Duration2.Companion.defaultDuration(),
            RequestTypeCompanion.Companion.defaultType()
        )
    }

    private suspend fun resolvePromise(
        currentPromise: SubscriptionPurchasePromiseViewModel
    ): Result2<SubscriptionPurchasePromiseViewModel> {
        // Only an expired promise is resubmitted; any other one is answered by expiredResult with
        // no network call.
        if (!currentPromise.isExpired()) return expiredResult(currentPromise)
        val planModel = toPlanModel(currentPromise.sourceRequest)
        val result = promiseClient.submitRequest(planModel)
        // A failed submission passes through map unchanged; only a success is combined.
        return map(result) { response -> combinePromise(currentPromise, response) }
    }

    private fun combinePromise(
        currentPromise: SubscriptionPurchasePromiseViewModel,
        response: SubscriptionPrePurchaseResponse
    ): SubscriptionPurchasePromiseViewModel {
        return toRequestModel(response.promise, currentPromise.sourceRequest)
    }

    override fun fetchResult(
        request: SubscriptionPaymentInput,
        completion: (Result2<out SubscriptionPurchaseResult>) -> Unit
    ): CancellableJob2 {
        return executeAsync(completion) {
            val result = promiseClient.fetchReceipts(toPaymentModel(request))
            map(result) { outcome ->
                when (outcome) {
                    is AuthOutcome.Successful -> {
                        toPaymentSuccessState(outcome, settingsProvider.analytics.isTrackingEnabled())
                    }
                    is AuthOutcome.VerificationRequired -> {
                        // buildQuery runs only for this branch, so the pending count is not read
                        // on the successful path.
                        toResendBlockedState(outcome, buildQuery())
                    }
                }
            }
        }
    }

    override fun fetchContractDetails(
        customer: SubscriptionCustomer2?,
        completion: (Result2<SubscriptionBillingViewModel>) -> Unit
    ): CancellableJob2 {
        return executeAsync(completion) {
            val list = configProvider.getCountries()
            val parkId = settingsProvider.parking.parkId
            // This always reports Success; a null customer is passed through to
            // toAccountCountryState.
            Result2.Success(toAccountCountryState(customer, list, parkId))
        }
    }

    override fun handlePromise(
        promise: SubscriptionPurchasePromiseViewModel,
        completion: (Result2<SubscriptionTransactionDetails>) -> Unit
    ): CancellableJob2 {
        return executeAsync(completion) {
            val result = resolvePromise(promise)
            map(result) { resolved ->
                toBiometricModel(resolved, settingsProvider.analytics.isBiometricsEnabled())
            }
        }
    }
}
