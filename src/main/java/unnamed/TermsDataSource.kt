/*
 * Reads the terms model and submits an updated one, each as an Rx stream.
 */
package unnamed


import io.reactivex.Observable
interface TermsDataSource {

    fun getTermsViewModel(): Observable<Resource<TermsViewModel>>

    fun updateTerms(updatedTermsViewModel: TermsViewModel): Observable<Resource<Any>>
}
