package unnamed

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

/**
<<<<<<< HEAD
 * The account privacy screen's presenter (PrivacyTermsPresenter): loads the user's privacy terms
 * and saves the answered ones.
 */
interface Presenter : BaseView {
    fun loadPrivacyTerms()
    fun updatePrivacyTerms(response: EOSPrivacyTermListResponse?)
=======
 * The privacy terms screen's presenter: loads the user's privacy terms and saves the edited ones.
 */
interface Presenter : BaseView {
    fun loadTerms()

    fun saveTerms(privacyResponse: EOSPrivacyTermListResponse?)
>>>>>>> dagger
}
