package unnamed

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

/**
 * The account privacy screen as PrivacyTermsPresenter drives it: the loaded terms, then the signal
 * to show them, and the end of a save.
 */
interface RGPDPrivacyView : BaseScreenView, LoadingView {
    fun onTermsLoaded(privacyResponse: EOSPrivacyTermListResponse?)
    fun onTermsReady()
    fun onSaveSuccess()
}
