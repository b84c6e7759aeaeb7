package unnamed

import io.reactivex.Observable

/**
 * Terms, consent and current vehicle checks shared by the setup presenters ([TermsCheckInteractor]).
 */
interface CommonInteractor {
    /** OK with the web view URL of the first required term not yet accepted, OK with no data when none is pending. */
    fun observeTermsStatus(requiredTermsKeys: List<String>): Observable<Resource<String>>

    fun hasAcceptedTerms(): Boolean

    fun hasPrivacyConsent(): Boolean

    fun getCurrentVehicle(): VehicleViewModel?

    /** True when payments are confirmed with biometrics, so the setup goes to the authentication step. */
    fun isSetupRestricted(): Boolean

    /** True when the current vehicle has express entry enabled. */
    fun isExpressEntryEnabled(): Boolean
}
