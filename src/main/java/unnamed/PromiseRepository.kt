/*
 * Implements PromiseOperations by turning screen inputs into calls on the injected
 * SubscriptionDataSource and mapping its results into view-model results. fetchResult submits a
 * payment and maps each outcome kind into a state, using login flags from SdkPreferences and, for
 * verification, a time from buildQuery. handlePromise first refreshes an expired promise through
 * resolvePromise and combinePromise, then turns it into transaction details. fetchContractDetails
 * pairs the country list from CustomerMapper with the stored account country code.
 */
package unnamed

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import org.koin.core.component.inject

/**
 * Every operation runs through executeAsync, which delivers the result to the completion and
 * returns a CancellableTask.
 */
class PromiseRepository : CoroutineContextComponent(), PromiseOperations {

    /**
     * Koin resolves each of these three dependencies lazily, on first access rather than at
     * construction.
     */
    private val promiseClient by inject<SubscriptionDataSource>()
    private val configProvider by inject<CustomerMapper>()
    private val settingsProvider by inject<SdkPreferences>()

    /**
     * Reads a local time as UTC and returns a UTC wall-clock time pendingCount seconds later; with
     * pendingCount 30 and a current time of 10:00:00, the result is 10:00:30.
     */
    private fun buildQuery(): LocalDateTime {
        val pendingCount = promiseClient.pendingCount
        // Now (UTC) plus pendingCount seconds, as SubscriptionsMigrationStartInteractorImpl blocks the resend.
        return DurationCalculator.now().toInstant(TimeZone.UTC)
            .plus(pendingCount, DateTimeUnit.SECOND)
            .toLocalDateTime(TimeZone.UTC)
    }

    private suspend fun resolvePromise(
        currentPromise: SubscriptionPurchasePromiseViewModel
    ): DataResult<SubscriptionPurchasePromiseViewModel> {
        // A promise that has not expired is returned as is, with no network call.
        if (!currentPromise.isExpired) return DataResult.Success(currentPromise)
        // An expired promise is re-requested from its original source request.
        val planModel = currentPromise.sourceRequest.toPrePurchaseRequest()
        val result = promiseClient.submitRequest(planModel)
        return result.map { response -> combinePromise(currentPromise, response) }
    }

    private fun combinePromise(
        currentPromise: SubscriptionPurchasePromiseViewModel,
        response: SubscriptionPrePurchaseResponse
    ): SubscriptionPurchasePromiseViewModel {
        // The fresh promise is tied back to the source request of the expired one, so later
        // refreshes still use that request.
        return response.promise.toPurchasePromiseViewModel(currentPromise.sourceRequest)
    }

    override fun fetchResult(
        request: SubscriptionPaymentInput,
        completion: (DataResult<out SubscriptionPurchaseResult>) -> Unit
    ): CancellableTask {
        return executeAsync(completion) {
            val result = promiseClient.fetchReceipts(request.toPaymentModel())
            result.map { outcome ->
                when (outcome) {
                    is SubscriptionExecutePurchaseResult.Successful -> {
                        // The logged-in flag is read when the outcome is mapped, not when the
                        // request starts.
                        outcome.toPaymentSuccessState(settingsProvider.loginAndPromptFlags.isLoggedIn)
                    }
                    is SubscriptionExecutePurchaseResult.VerificationRequired -> {
                        // buildQuery runs only on this branch, so the blocked-until time is
                        // measured from when the response is mapped.
                        outcome.toResendBlockedState(buildQuery())
                    }
                }
            }
        }
    }

    override fun fetchContractDetails(
        customer: SubscriptionCustomerModel?,
        completion: (DataResult<SubscriptionBillingViewModel>) -> Unit
    ): CancellableTask {
        return executeAsync(completion) {
            val list = configProvider.getCountries()
            val accountCountryCode = settingsProvider.parking.accountCountryCode
            // customer may be null; the extension is called on the nullable receiver.
            DataResult.Success(customer.toAccountCountryState(list, accountCountryCode))
        }
    }

    override fun handlePromise(
        promise: SubscriptionPurchasePromiseViewModel,
        completion: (DataResult<SubscriptionTransactionDetails>) -> Unit
    ): CancellableTask {
        return executeAsync(completion) {
            // Refreshing happens inside the same async task, so the completion sees only the final
            // details.
            val result = resolvePromise(promise)
            result.map { resolved ->
                resolved.toTransactionDetails(settingsProvider.loginAndPromptFlags.isShowPrompt)
            }
        }
    }
}
