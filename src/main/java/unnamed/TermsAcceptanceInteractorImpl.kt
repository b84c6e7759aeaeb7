/*
 * Marks one privacy term as accepted, sends the updated list and emits whether the response shows
 * that term accepted, working on the executor scheduler and delivering on the main one; it also
 * builds a greeting from the account name.
 */
package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
import com.solvezo.empark.R
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import com.solvezo.empark.data.api.rgpd.privacy.models.TermStatus
import com.solvezo.empark.data.enums.EOSTermsType

class TermsAcceptanceInteractorImpl(
    private val eosRgpdProcess: PrivacyTermsProcess,
    private val accountPreferences: AccountHolder,
    private val stringsManager: LocalizedResources,
    mainThread: Scheduler,
    executorThread: Scheduler
) :
    BaseInteractor(mainThread, executorThread), TermsAcceptanceInteractor {
    /**
     * The caller's list is changed in place before sending, so its term stays marked accepted even
     * if the update fails.
     */
    override fun acceptTerm(
        privacyTermsList: EOSPrivacyTermListResponse,
        termToAccept: EOSTermsType
    ): Observable<Resource<Boolean>> {
        //Modify the term accept status
        privacyTermsList.getTerm(termToAccept)?.termAccepted = true
        //Call to update
        return eosRgpdProcess.updatePrivacyTerms(privacyTermsList)
            .map { result ->
                mapResult(result, onSuccess = {
                    if (result.data?.getTermStatus(termToAccept) == TermStatus.ACCEPTED) {
                        // A successful call still gives false when the returned data lacks the
                        // term or shows another status.
                        Resource(ResultCode.OK, true)
                    } else Resource(ResultCode.OK, false)
                })
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    override fun getTermsIdentifier(): String {
        // With no account or no name the plain label is returned; otherwise the name fills the
        // format placeholder.
        return accountPreferences.getAccount()?.name?.let {
            String.format(
                stringsManager.getString(R.string.home_greetings_with_name), it
            )
        } ?: stringsManager.getString(R.string.home_greetings_label)
    }
}
