package unnamed

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

/**
 * The privacy terms screen as its presenter drives it.
 */
interface RGPDPrivacyView : LoadingView, BaseView2 {
    fun onTermsLoaded(privacyResponse: EOSPrivacyTermListResponse?)

    fun onTermsReady()

    fun onSaveSuccess()
}
