/*
 * Reactive terms API: fetch the terms, or their acceptance status from a caller-supplied URL, each
 * wrapped in Resource.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.terms.models.EOSTermStatusResponse
import com.solvezo.empark.data.api.terms.models.EOSTermsModelResponse

interface TermsService {

    fun getTermStatus(acceptanceStateUrl: String): Observable<Resource<EOSTermStatusResponse>>
    fun getTerms(): Observable<Resource<EOSTermsModelResponse>>
}
