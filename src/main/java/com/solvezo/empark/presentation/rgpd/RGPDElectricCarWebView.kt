/*
 * Shows an electric-car consent page in a WebView created at runtime and decides where each
 * clicked link goes. setUpWebView builds the view, attaches the page client, chrome client and
 * JavaScript bridge, and URL-encodes the stored user and password into encodedUser and encodedPass
 * before calling loadInitialUrl. PageWebViewClient toggles the loading indicator and uses
 * targetReached to tell the first link matching targetUrlType from any later one.
 */
package com.solvezo.empark.presentation.rgpd

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.solvezo.empark.R
import com.solvezo.empark.presentation.shared.activities.BaseWebActivity
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import unnamed.EOSContentManager
import unnamed.ScreenArgumentKey
import unnamed.JsInterface

class RGPDElectricCarWebView : RGPDWebView() {

    private val jsInterfaceName = "Android"
    /**
     * Set when the first URL containing targetUrlType is allowed to load and never cleared, so
     * every later matching URL ends the screen.
     */
    private var targetReached = false

    companion object {
        val TAG = RGPDElectricCarWebView::class.java.simpleName
    }

    override fun setUpWebView() {
        webViewContainer = findViewById<View>(R.id.webview) as FrameLayout
        webView = WebView(context)
        webViewContainer?.addView(webView)

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadsImagesAutomatically = true

        BaseWebActivity.setUpAppComparability(webView)
        webView.webViewClient = PageWebViewClient()
        webView.webChromeClient = ChromeClient()
        webView.addJavascriptInterface(JsInterface(), jsInterfaceName)

        // If encoding throws, the stack trace is printed, the fields keep their previous values,
        // and loadInitialUrl still runs.
        try {
            encodedUser = URLEncoder.encode(EOSContentManager.getInstance().getUser(), "UTF-8")
            encodedPass = URLEncoder.encode(EOSContentManager.getInstance().getPassword(), "UTF-8")
        }
        catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        }

        loadInitialUrl()
    }

    private fun openEmailApp() {
        try {
            // This launches a mail app's main screen with no recipient; any exception, such as no
            // matching app, shows a message instead.
            val emailIntent = Intent(Intent.ACTION_MAIN)
            emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL)
            startActivity(emailIntent)
        }
        catch (e: Exception) {
            showMessage(getString(R.string.mail_confirmation_no_email_client_found_android))
        }
    }

    class ChromeClient : WebChromeClient()

    inner class PageWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
            if (!isLoading)
                showLoading()
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
        }

        override fun onPageFinished(view: WebView, url: String) {
            if (isLoading)
                hideLoading()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.contains(targetUrlType)) {
                // The first match is loaded by the WebView; a later one closes this screen with a result
                if (!targetReached) {
                    targetReached = true
                    return false
                }
                else {
                    val result = Intent()
                    // TAG serves as both key and value, giving the caller a RESULT_OK marker
                    // extra.
                    result.putExtra(TAG, TAG)
                    setResult(Activity.RESULT_OK, result)
                    finish()
                    overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0)
                }
            }
            else if (url.contains("@")) {
                openEmailApp()
            }
            else{
                // Every other link opens in a new RGPDWebView with this page's title, JavaScript
                // enabled and the secondary action bar off.
                val webViewIntent = Intent(this@RGPDElectricCarWebView, RGPDWebView::class.java)
                webViewIntent.putExtra(ScreenArgumentKey.WEB_VIEW_TITLE.key, this@RGPDElectricCarWebView.pageTitle)
                webViewIntent.putExtra(ScreenArgumentKey.WEB_VIEW_URL.key, url)
                webViewIntent.putExtra(ScreenArgumentKey.WEB_VIEW_ALLOW_JAVASCRIPT.key, true)
                webViewIntent.putExtra(ScreenArgumentKey.USE_SECONDARY_ACTION_BAR.key, false)
                startActivity(webViewIntent)
            }
            // Returning true stops this WebView loading the URL in every branch except the first
            // target match.
            return true
        }
    }
}
