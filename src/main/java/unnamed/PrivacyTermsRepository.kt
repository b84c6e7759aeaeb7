/*
 * Fetches and submits privacy terms through PrivacyTermsProcess, running the work on the executor
 * scheduler and delivering results on the main scheduler. Both methods copy the process result's
 * code, data and error into a Resource, so reads and updates return the same wrapper.
 */
package unnamed


import io.reactivex.Observable
import io.reactivex.Scheduler
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

class PrivacyTermsRepository(
  private val privacyProcess: PrivacyTermsProcess,
  mainThread: Scheduler,
  executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), PrivacyTermsInteractor {

  override fun getPrivacyTerms(): Observable<Resource<EOSPrivacyTermListResponse?>?> = privacyProcess.getPrivacyTerms()
      .subscribeOn(executorThread())
      .observeOn(mainThread())
      .map<Resource<EOSPrivacyTermListResponse?>?> { Resource(it.resultCode, it.data, it.error) }

  override fun submitPrivacyTerms(
      privacyTerms: EOSPrivacyTermListResponse
  ): Observable<Resource<EOSPrivacyTermListResponse?>?> = privacyProcess.updatePrivacyTerms(privacyTerms)
      .subscribeOn(executorThread())
      .observeOn(mainThread())
      .map<Resource<EOSPrivacyTermListResponse?>?> { Resource(it.resultCode, it.data, it.error) }
}
