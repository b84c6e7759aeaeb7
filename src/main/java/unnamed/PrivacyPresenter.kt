package unnamed

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import com.solvezo.empark.data.enums.EOSTermsType

/**
 * Presenter of the product terms screen (TermsAcceptancePresenter): checks the terms handed to the
 * screen and accepts them.
 */
interface PrivacyPresenter : BasePresenterContract {
    fun onTermsAccepted(privacyTerms: EOSPrivacyTermListResponse?, termToAccept: EOSTermsType?)
    fun acceptTerms(privacyTerms: EOSPrivacyTermListResponse?, termToAccept: EOSTermsType?)
}
