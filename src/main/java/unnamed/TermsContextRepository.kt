/*
 * Supplies terms text and payment-methods context, each as an Observable of Resource, plus loading
 * and offline flags.
 */
package unnamed


import io.reactivex.Observable
interface TermsContextRepository {

    fun loadTerms(requiredTermsKeys: List<String>): Observable<Resource<String>>

    val isLoading: Boolean

    val isOffline: Boolean

    fun loadContext(contextToken: String): Observable<Resource<PaymentMethodsInfo>>

}
