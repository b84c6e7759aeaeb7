/*
 * Declares reactive fetching and updating of privacy terms, with each result emitted as a Resource
 * wrapping the term list response.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

interface PrivacyTermsProcess {
    fun getPrivacyTerms(): Observable<Resource<EOSPrivacyTermListResponse>>
    fun updatePrivacyTerms(
        privacyTerms: EOSPrivacyTermListResponse
    ): Observable<Resource<EOSPrivacyTermListResponse>>
}
