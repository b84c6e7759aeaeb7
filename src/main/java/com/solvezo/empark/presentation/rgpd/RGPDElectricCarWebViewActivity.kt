/*
 * Shows a web page and routes every URL it navigates to through UrlRoutingClient. The first URL
 * containing this screen's own address passes through and sets firstLoadDone. Any later match
 * returns RESULT_OK with an extra keyed by TAG, finishes and plays the exit transition. Other URLs
 * either open an e-mail app, when they contain "@", or open a new AuthenticatedWebViewActivity
 * that carries the URL, the title, JavaScript enabled and a standard app bar.
 */
package com.solvezo.empark.presentation.rgpd

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.shared.webviews.AuthenticatedWebViewActivity
import unnamed.AppBarType
import unnamed.ScreenArgumentKey
import unnamed.TransitionType
import unnamed.WebViewUrlInterceptor

class RGPDElectricCarWebViewActivity : AuthenticatedWebViewActivity() {

    /**
     * Set by the interceptor on the first matching URL and never reset, so only one match per
     * instance is let through; a recreated activity starts at false again.
     */
    private var firstLoadDone = false

    override val urlInterceptor: WebViewUrlInterceptor = UrlRoutingClient()

    private inner class UrlRoutingClient : WebViewUrlInterceptor {

        @Suppress("UNUSED_PARAMETER")
        override fun interceptUrl(view: WebView?, url: String, schemaToValidate: String?, statusBlock: (Boolean) -> Unit): Boolean {
            // This is a substring test, so the page address followed by extra query or fragment
            // text (for example base + "#top") also counts as a match.
            if (url.contains(this@RGPDElectricCarWebViewActivity.url)) {
                // The first load of the page itself goes through; coming back to it later closes the screen
                if(!firstLoadDone){
                    firstLoadDone = true
                    return false
                }

                val intent = Intent()
                // The extra's key and its value are both TAG.
                intent.putExtra(TAG, TAG)
                setResult(Activity.RESULT_OK, intent)
                finish()
                // Runs after finish(), which does not end the activity at once, so the exit
                // animation still applies.
                transitionAnimator().animate(this@RGPDElectricCarWebViewActivity, TransitionType.ACTIVITY_EXIT)
            } else {
                // Links holding an e-mail address open the mail app
                if (url.contains("@")) {
                    // Any "@" anywhere in the URL takes this branch, and the address itself is not
                    // passed to the mail app.
                    startEmailClient()
                } else {
                    // The new screen is the base class, so links inside it are not routed by this
                    // interceptor.
                    startActivity(Intent(
                        this@RGPDElectricCarWebViewActivity,
                        AuthenticatedWebViewActivity::class.java
                    ).apply {
                        putExtra(ScreenArgumentKey.WEB_VIEW_TITLE.key, webViewTitle)
                        putExtra(ScreenArgumentKey.WEB_VIEW_URL.key, url)
                        putExtra(ScreenArgumentKey.WEB_VIEW_ALLOW_JAVASCRIPT.key, true)
                        putExtra(ScreenArgumentKey.APP_BAR_TYPE.key, AppBarType.STANDARD)
                    })
                }
            }
            // Every path except the first matching load returns true.
            return true
        }
    }

    private fun startEmailClient() {
        try {
            startActivity(
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            )
        } catch (e: Exception) {
            // Any exception from startActivity, such as no app matching the e-mail category, shows
            // this message.
            showErrorMessage(getString(R.string.mail_confirmation_no_email_client_found_android))
        }
    }

    companion object {
        /**
         * Exposes TAG to Java as a static field.
         */
        @JvmField
        val TAG = "RGPDElectricCarWebView"
    }
}
