package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import com.solvezo.empark.data.enums.EOSTermsType

/**
 * Accepts a privacy term by updating the account's privacy terms list.
 */
interface TermsAcceptanceInteractor {
    /**
     * Returns the identifier for these terms. acceptTerm below reports its outcome asynchronously
     * as an Observable of Resource<Boolean>.
     */
    fun getTermsIdentifier(): String

    /**
     * Checks terms accepted.
     *
     * @param [privacyTermsList]  Privacy policies list.
     * @param [termToAccept]      Privacy policy to accept.
     */
    fun acceptTerm(
        privacyTermsList: EOSPrivacyTermListResponse,
        termToAccept: EOSTermsType
    ): Observable<Resource<Boolean>>
}
