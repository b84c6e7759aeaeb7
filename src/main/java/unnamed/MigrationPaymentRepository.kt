/*
 * Answers payment-method lookups and purchase simulations for a migration flow. Each call runs
 * inside executeAsync with the caller's completion and returns its Cancellable. Both services come
 * from Koin and are resolved only on first use. Saved methods come from the wallet source, and
 * simulation results are turned into PurchaseModel values.
 */
package unnamed

import org.koin.core.component.inject

class MigrationPaymentRepository: CoroutineContextComponent(), PaymentRepository {

    private val paymentApiLazy = inject<MigrationService>()
    private inline val paymentApi: MigrationService get() = paymentApiLazy.value

    private val walletApiLazy = inject<SavedPaymentMethodSource>()
    private inline val walletApi: SavedPaymentMethodSource get() = walletApiLazy.value

    override fun fetchPaymentMethods(allowedPaymentMethodTypes: List<PaymentMethodType>, completion: PaymentMethodsCompletion): Cancellable {
        return executeAsync (completion) {
            // A null lookup still yields a success, with no preselected method in the model.
            val paymentMethod = walletApi.findPaymentMethod(allowedPaymentMethodTypes)
            PaymentMethodSelectionModel(allowedPaymentMethodTypes, paymentMethod?.toModel()).toSuccess()
        }
    }

    override fun simulatePurchase(request: PurchaseRequest, completion: PurchaseCompletion): Cancellable {
        return  executeAsync(completion) {
            // Only the success value is mapped, using the original request alongside the
            // simulation result.
            paymentApi.simulateMigration(request.toSimulateRequest()).map {
                mapPurchaseResponse(request, it)
            }
        }
    }

    private fun mapPurchaseResponse(request: PurchaseRequest, response: SubscriptionsMigrationSimulationResult): PurchaseModel {
        return response.toPurchaseModel(request)
    }
}
