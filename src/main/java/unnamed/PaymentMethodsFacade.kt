/*
 * Pairs synchronous calls returning plain values (cache staleness, the default method for allowed
 * types, credit card presence, lookup by id) with fetches returning Rx Observables of
 * Resource-wrapped results; the two resolve calls turn one template or a nullable list into a
 * PaymentMethodsInfo.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import io.reactivex.Observable

/**
 * The account's payment methods (PaymentMethodsRepositoryImpl): the cached list, its refresh, debt
 * and the options the parking products allow.
 */
interface PaymentMethodsFacade {
    fun isCacheStale(): Boolean
    /**
     * A null result is passed through unchanged by PaymentMethodSelectionInteractor.
     */
    fun selectDefaultPaymentMethod(allowedPaymentMethodTypes: List<PaymentMethod.Type>): PaymentMethod?
    fun markCacheRefreshed()
    fun hasCreditCard(): Boolean
    fun fetchPaymentMethods(): Observable<Resource<List<PaymentMethod>>>
    fun fetchDebtInfo(): Observable<Resource<AccountStatus?>>
    fun findPaymentMethodById(id: String): PaymentMethod?
    fun resolveSingleProductOptions(parkingProduct: EOSParkingProductTemplateResponse): PaymentMethodsInfo
    fun resolveProductOptions(parkingProducts: List<EOSParkingProductTemplateResponse>?): PaymentMethodsInfo
    fun fetchParkingProducts(): Observable<Resource<List<PaymentMethodCreationInfo>>>
}
