package unnamed

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

/**
 * The privacy terms screen's presenter: loads the user's privacy terms and saves the edited ones.
 */
interface Presenter : BasePresenterContract {
    fun loadTerms()

    fun saveTerms(privacyResponse: EOSPrivacyTermListResponse?)
}
