/*
 * Lists subscriptions from a Koin-injected SubscriptionDataSource and converts each model to a
 * SimpleSubscriptionViewModel. The outcome is handed to the completion callback through
 * executeAsync.
 */
package unnamed

import org.koin.core.component.inject

internal class SubscriptionsUseCase : CoroutineContextComponent(), ResultFetcher {

    private val repository: SubscriptionDataSource by inject()

    override fun fetch(
        completion: (result: DataResult<List<SimpleSubscriptionViewModel>>) -> Unit
    ) = executeAsync(completion) {
        // The outer map transforms the list carried by listSubscriptions' result; the per-element
        // conversion happens in mapToUiModels.
        repository
            .listSubscriptions()
            .map { it.mapToUiModels() }
    }

    private fun List<SimpleSubscriptionModel>.mapToUiModels(): List<SimpleSubscriptionViewModel> =
        map { it.toSimpleSubscriptionViewModel() }
}
