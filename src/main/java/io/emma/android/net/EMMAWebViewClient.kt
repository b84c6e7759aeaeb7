/*
 * Base WebView client that sorts each navigation by URL kind and reports the outcome through
 * abstract callbacks. Non-web URLs go to deeplink handling, web URLs flagged with the open-browser
 * parameter go to the external browser, and other web URLs are reloaded in the same view. Page
 * lifecycle callbacks keep two shared fields that onUrlLoaded reads with the click mode to decide
 * whether a click event fires. After each page commit, a script reads the body background colour
 * for subclasses.
 */
package io.emma.android.net

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import io.emma.android.controllers.EMMALinkController
import io.emma.android.model.EMMAClickMode
import io.emma.android.utils.EMMALog
import io.emma.android.utils.EMMAUrlUtils

internal abstract class EMMAWebViewClient(
    private val context: Context,
    private val clickMode: EMMAClickMode?,

) : WebViewClient() {

    /**
     * Stays true until the first onPageFinished, so CHANGE_URL clicks cannot fire before the
     * initial page has finished loading.
     */
    private var isFirstUrlLoaded: Boolean = true
    /**
     * Updated on every onPageStarted and compared with the next navigated URL in onUrlLoaded.
     */
    private var lastUrlLoaded: String = ""

    open fun onThemeColorDetected(color: String) {}

    override fun onPageCommitVisible(view: WebView, url: String) {
        extractThemeColor(view)
    }

    private fun extractThemeColor(view: WebView) {
        // Yields the body's computed background colour, or null when it is unset, rgba(0, 0, 0, 0)
        // or transparent.
        val js = "(function() {" +
            "    var bodyColor = window.getComputedStyle(document.body).backgroundColor;" +
            "    if (bodyColor && bodyColor !== 'rgba(0, 0, 0, 0)' && bodyColor !== 'transparent') return bodyColor;" +
            "    return null; })();"

        // evaluateJavascript hands back a JSON-encoded result: a script null arrives as the text
        // null, and a string such as rgb(1, 2, 3) arrives wrapped in double quotes, which are
        // stripped before the callback.
        view.evaluateJavascript(js) { value ->
            if (value != "null" && value != null) {
                onThemeColorDetected(value.replace("\"", ""))
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        lastUrlLoaded = url
    }

    override fun onPageFinished(view: WebView, url: String) {
        isFirstUrlLoaded = false
    }

    override fun onReceivedError(
        view: WebView, request: WebResourceRequest, error: WebResourceError
    ) {
        EMMALog.e(error.description.toString())
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        EMMALog.e(errorResponse.reasonPhrase)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        EMMALog.e(error.toString())
    }

    /**
     * Forwards the request's URL to the string overload, so both overloads share one routing.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(
        view: WebView, request: WebResourceRequest
    ): Boolean = request.url.toString().let {
        shouldOverrideUrlLoading(view, it)
    }

    /**
     * Every branch returns true, so the WebView never navigates on its own; web pages are loaded
     * explicitly with loadUrl instead.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return if (!EMMAUrlUtils.isWebAddress(url)) {
            processDeeplink(url)
            true
        } else if (url.contains(ST_OPEN_BROWSER_PARAM)) {
            onUrlLoaded(url)
            openInBrowser(url)
            true
        } else {
            view.loadUrl(url)
            onUrlLoaded(url)
            true
        }
    }

    private fun onUrlLoaded(currentUrl: String) {

        clickMode?.run {

            // Example: with CHANGE_URL, once the first page has finished, moving to a URL unequal
            // to lastUrlLoaded fires onClickEvent; reloading an equal URL does not.
            val changeUrlCondition = type == EMMAClickMode.Type.CHANGE_URL &&
                !isFirstUrlLoaded && !EMMAUrlUtils.areEqualsUrls(currentUrl, lastUrlLoaded)

            val customUrlCondition = type == EMMAClickMode.Type.CUSTOM_URL &&
                ctaUrl != null    && EMMAUrlUtils.areEqualsUrls(ctaUrl, currentUrl)

            if (changeUrlCondition || customUrlCondition) onClickEvent()
        }
    }

    private fun openInBrowser(url: String) {
        EMMALinkController(context).openUrlInBrowser(url)
        onOpenInBrowser()
    }

    private fun processDeeplink(url: String) {

        // The close URL dismisses instead of executing; onDeepLinkExecuted runs after both paths.
        if (!url.isCloseDeepLink) {

            EMMALinkController(context).execute(url)

            clickMode?.run {

                // DEEPLINK counts any executed deeplink as a click, while CUSTOM_URL counts only
                // one equal to ctaUrl.
                val deeplinkCondition = type == EMMAClickMode.Type.DEEPLINK
                val customUrlCondition = type == EMMAClickMode.Type.CUSTOM_URL && ctaUrl != null &&
                    EMMAUrlUtils.areEqualsUrls(ctaUrl, url)

                if (deeplinkCondition || customUrlCondition) {
                    onClickEvent()
                }
            }

        } else onDismissedClickEvent()

        onDeepLinkExecuted()
    }

    private val String.isCloseDeepLink: Boolean get() = EMMAUrlUtils.areEqualsUrls(ST_CLOSE_SCHEME, this)

    /**
     * Called after the URL has been handed to the link controller for the external browser.
     */
    abstract fun onOpenInBrowser()

    abstract fun onClickEvent()

    abstract fun onDismissedClickEvent()

    abstract fun onDeepLinkExecuted()

    companion object {

        private const val ST_OPEN_BROWSER_PARAM = "st_open_browser=true"

        private const val ST_CLOSE_SCHEME = "scheme://startview/close"
    }
}
