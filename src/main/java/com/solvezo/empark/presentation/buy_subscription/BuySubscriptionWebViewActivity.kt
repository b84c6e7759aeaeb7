/*
 * Loads a subscription purchase page inside the shared web view screen. The address comes from
 * ClientTokenProvider's template with its language placeholder filled in, and the client token is
 * supplied as extra form data. Back navigation first steps through the web view's history and only
 * leaves the screen when there is no history left.
 */
package com.solvezo.empark.presentation.buy_subscription

import com.solvezo.empark.R
import com.solvezo.empark.presentation.shared.webviews.StandardWebViewActivity
import unnamed.ClientTokenProvider
import unnamed.LocaleUtils

class BuySubscriptionWebViewActivity : StandardWebViewActivity() {
    override fun getScreenTitle(): String = getString(R.string.vc_title_buy_subscription_web_view)
    
    override fun getExtraFormData(): String {
        return ClientTokenProvider.getClientToken()
    }

    override fun loadPageUrl() {
        // Only a NullPointerException raised while building the address is caught here; it is
        // logged, a generic error is shown, and no page is loaded.
        try {
            val urlTemplate = buildUrl()
            // The load is posted to the UI thread because WebView methods must be called on the
            // main thread.
            runOnUiThread {
                loadUrlInWebView(urlTemplate)
            }
        } catch (e: NullPointerException) {
            eventsFacade.logError(e)
            showGenericError()
        }
    }

    private fun buildUrl(): String {
        val languageCode = resolveLanguage()
        // String.replace swaps every [LANG] occurrence, so with any current language other than PT
        // each occurrence becomes the ES code.
        return ClientTokenProvider.urlTemplate
            .replace("[LANG]", languageCode)
    }

    // Portuguese stays as is, every other language falls back to Spanish
    private fun resolveLanguage(): String {
        return if (getCurrentLanguage() == LocaleUtils.LanguageOption.PT.code) {
            LocaleUtils.LanguageOption.PT.code
        } else {
            LocaleUtils.LanguageOption.ES.code
        }
    }

    override fun onLoadingStatusChanged(status: Boolean) {
        // A false status leaves the loading indicator as it is.
        if (status) {
            hideLoading()
        }
    }

    override fun onActivityExit() {
        // Le dice al WebView: Quita la página actual y regresa al historial
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }

        super.onActivityExit()
    }

    private fun loadUrlInWebView(url: String) {
        webView.loadUrl(url)
    }
}
