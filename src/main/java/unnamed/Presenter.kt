package unnamed

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

/**
 * The account privacy screen's presenter (PrivacyTermsPresenter): loads the user's privacy terms
 * and saves the answered ones.
 */
interface Presenter : BaseView {
    fun loadPrivacyTerms()
    fun updatePrivacyTerms(response: EOSPrivacyTermListResponse?)
}
