/*
 * Loads and submits privacy terms as RxJava Observables of Resource wrappers. The Resource and its
 * payload may each be null.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

interface PrivacyTermsInteractor {
    fun getPrivacyTerms(): Observable<Resource<EOSPrivacyTermListResponse?>?>
    fun submitPrivacyTerms(privacyTerms: EOSPrivacyTermListResponse): Observable<Resource<EOSPrivacyTermListResponse?>?>
}
