/*
 * Opens a web screen with a slide-up transition and loads its URL with a POST of encoded form data
 * instead of a plain load. The back action first steps back through the web history and only exits
 * when there is no history left.
 */
package com.solvezo.empark.presentation.rgpd

import android.os.Bundle
import com.solvezo.empark.presentation.shared.webviews.AuthenticatedWebViewActivity
import unnamed.ClientTokenProvider
import unnamed.TransitionType
import unnamed.slideUpTransition

class RGPDParkingSetupTermsWebViewActivity : AuthenticatedWebViewActivity() {

    override fun loadFormData() {
        // The form data is built on the calling thread, and only postUrl is moved to the UI
        // thread. A NullPointerException while building is logged and shows a generic error, and
        // the page is not loaded.
        try {
            val encodedFormData = buildEncodedFormData()
            runOnUiThread {
                webView.postUrl(url, encodedFormData.encodeToByteArray())
            }
        } catch (e: NullPointerException) {
            eventsFacade.logError(e)
            showGenericError()
        }
    }

    fun clientToken(): String = ClientTokenProvider.getClientToken()

    override fun onActivityExit() {
        if(webView.canGoBack()){
            webView.goBack();
        } else {
            super.onActivityExit()
        }
        // The modal exit transition is applied on every back action, even one that only goes back
        // inside the web history.
        navigator().applyTransition(this@RGPDParkingSetupTermsWebViewActivity, TransitionType.MODAL_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate, once the base screen is set up.
        slideUpTransition()
    }
}
