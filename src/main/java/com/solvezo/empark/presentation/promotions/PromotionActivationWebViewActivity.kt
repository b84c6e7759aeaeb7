/*
 * Shows an authenticated web view for activating a promotion. onCreate reads the token and
 * activation URL from the intent extras, and submitActivation posts the authentication form data
 * plus the encoded token to that URL on the UI thread.
 */
package com.solvezo.empark.presentation.promotions

import android.os.Bundle
import java.net.URLEncoder
import com.solvezo.empark.R
import com.solvezo.empark.presentation.shared.webviews.AuthenticatedWebViewActivity
import unnamed.TransitionType
import unnamed.UrlConfig

class PromotionActivationWebViewActivity : AuthenticatedWebViewActivity() {

    /**
     * Stays null if the intent lacks the extra; submitActivation then catches the resulting
     * exception, logs it and shows a generic error.
     */
    private var promotionToken: String? = null
    private var activationUrl = ""

    override fun getUrl(): String? = UrlConfig.getWebViewUrl()

    override fun getToolbarTitle(): String = this.getString(R.string.onstreet_promotions_webview_title)

    override fun onLoadingStateChanged(isLoading: Boolean) {
    }

    override fun submitActivation() {
        try {
            val postData = listOf(
                getAuthenticationFormData(),
                "promotion_token=${URLEncoder.encode(promotionToken!!, "UTF-8")}"
            ).joinToString("&")
            runOnUiThread { postEncodedFormData(postData) }
        } catch (e: NullPointerException) {
            getErrorLogger().logException(e)
            showGenericError()
        }
    }

    private fun postEncodedFormData(encodedFormData: String) {
        getWebView().postUrl(activationUrl, encodedFormData.encodeToByteArray())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        getAnalyticsTracker().trackEvent(this, TransitionType.ACTIVITY_ENTER)
        val extras = intent.extras
        promotionToken = extras?.getString("PROMOTION_TOKEN")
        activationUrl = extras?.getString("PROMOTION_ACTIVATION_URL") ?: ""
        // Both fields are set before the superclass setup runs.
        super.onCreate(savedInstanceState)
    }

    companion object
}
