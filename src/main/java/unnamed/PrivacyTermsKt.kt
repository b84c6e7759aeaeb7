/*
 * Converts privacy terms between the view model and the API list response in both directions.
 */
package unnamed

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTerm
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import com.solvezo.empark.data.enums.EOSTermsType

/** Transforms the [TermsViewModel] into [EOSPrivacyTermListResponse] */
fun TermsViewModel.toResponse(): EOSPrivacyTermListResponse {
    // Terms whose termAccepted is null are dropped, so the list keeps the order privacy,
    // third-party commercial, other commercial and holds zero to three entries.
    return EOSPrivacyTermListResponse(
        listOf<EOSPrivacyTerm>(privacyTerm, thirdPartyCommercialTerm, emparkCommercialTerm)
            .filter { it.termAccepted != null }
            .toMutableList()
    )
}

/** Transforms the [EOSPrivacyTermListResponse] into [TermsViewModel] or null if didn't exist */
fun EOSPrivacyTermListResponse.toPrivacyTerms(): TermsViewModel? {
    val generalTerm = getTerm(EOSTermsType.GENERAL_TERMS)
    val thirdPartyTerm = getTerm(EOSTermsType.THIRD_COMERCIAL_TERMS)
    val operatorCommercialTerm = getTerm(EOSTermsType.EMPARK_COMERCIAL_TERMS)
    // All three types must be found; if, say, the third-party term is missing, the conversion
    // yields null rather than a partial view model.
    if (generalTerm != null && thirdPartyTerm != null && operatorCommercialTerm != null) {
        return TermsViewModel(
            generalTerm,
            thirdPartyTerm,
            operatorCommercialTerm,
        )
    }
    return null
}
