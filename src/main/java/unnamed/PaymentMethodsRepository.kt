/*
 * Removes a payment method through the remote service, wrapped by executeRemote from
 * BaseRemoteRepository. After the service call succeeds, it dispatches an event with the method's
 * type and deletes the entry from the local payment cache.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.payment_methods.IEOSPaymentMethodsService

class PaymentMethodsRepository(private val service: IEOSPaymentMethodsService,
                               eventsFacade: EventsFacade, sharedPreferences: PreferenceStores,
                               apiErrorHandler: ThrowableHandler)
    : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), PaymentMethodRemover {

    override fun removePaymentMethod(paymentMethodToken: String): Observable<Resource<Unit>> {
        return executeRemote {
            service.removePaymentMethod(paymentMethodToken).doOnSuccess {
                // Report the removed method's type, then drop it from the stored payment methods.
                val type = getSharedPreferences().paymentCache.getPaymentMethods().find { it.id == paymentMethodToken }?.type?.name
                    ?: ""
                // A token missing from the cache still dispatches the event, with an empty type.
                getEventsFacade().dispatchActionEvent(PaymentMethodTypeEvent(type), success = true)
                // Must follow the type lookup, which reads the cached entry this call deletes.
                getSharedPreferences().paymentCache.removePaymentMethod(paymentMethodToken)
            }
        }
    }
}
