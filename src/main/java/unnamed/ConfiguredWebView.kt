/*
 * Sets up a WebView with JavaScript, DOM storage and automatic image loading enabled, and reports
 * page progress to an optional progress view. Link clicks go through the inner client: mailto
 * links open a mail chooser, other links are offered to the URL interceptor, and links containing
 * the deep-link scheme are handed to an external app. The navigating and pageFinished flags are
 * shared between the client's callbacks and the chrome client. Together they decide whether a
 * page-finished or full-progress event calls onRetry on the progress view.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat

@SuppressLint("ViewConstructor")
class ConfiguredWebView(
    context: Context,
    urlLoadingHandler: WebUrlInterceptor,
    schemaToValidate: String?,
    delegate: ProgressView?
) : WebView(context) {

    /**
     * Nullable and mutable so that destroy can drop it, which turns every later callback call on
     * it into a no-op.
     */
    private var delegate: ProgressView? = delegate
    /**
     * Set when a link is overridden while no navigation is marked, so that the next onPageFinished
     * only clears this flag and skips onRetry.
     */
    private var pageFinished = false
    private var navigating = true

    /**
     * The settings are applied before the clients are attached, so every load, including the
     * first, runs with them.
     */
    init {
        WebSettingsConfigurer.configure(settings)
        webViewClient = UrlLoadingClient(urlLoadingHandler, schemaToValidate)
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(
                view: WebView,
                progress: Int
            ) {
                // At 100 percent the pageFinished flag is cleared and onRetry runs only if the
                // view reports it is loading. Any lower value calls showLoading.
                if (progress == 100) {
                    pageFinished = false
                    this@ConfiguredWebView.delegate?.takeIf { it.isLoading }?.onRetry()
                } else {
                    this@ConfiguredWebView.delegate?.showLoading()
                }
            }
        }
    }

    override fun destroy() {
        delegate = null
        super.destroy()
    }

    private object WebSettingsConfigurer {
        @SuppressLint("SetJavaScriptEnabled")
        fun configure(settings: WebSettings) {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadsImagesAutomatically = true
            }
        }
    }

    /**
     * An inner class, because its callbacks read and write the outer view's flags and delegate.
     */
    inner class UrlLoadingClient(
        private val urlLoadingHandler: WebUrlInterceptor, private val schemaToValidate: String?
    ) : WebViewClient() {
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            super.onReceivedSslError(view, handler, error)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Returning false lets the WebView load the request itself.
            if(request == null) return false

            // An override that arrives after onPageStarted has cleared navigating marks the page
            // as finished, which suppresses the next onRetry.
            if(!navigating){
                pageFinished = true
            }
            navigating = false

            val urlString = request.url.toString()
            Log.d("WebView URL", urlString)
            // The mailto check matches the scheme anywhere in the URL. After the chooser is shown,
            // the view reloads and the load is reported as handled.
            if (handleMailto(view, urlString)) {
                view?.reload()
                return true
            }
            // The external-app check runs only when the interceptor declines, because of the
            // short-circuit OR. The interceptor's loading callback is forwarded to setLoading.
            return urlLoadingHandler.shouldInterceptUrl(
                view, urlString, schemaToValidate
            ) { loading ->
                delegate?.setLoading(loading)
            } || openExternalApp(urlString)
        }

        private fun openExternalApp(url: String): Boolean {
            // The match is a substring test against the deep-link scheme, so the scheme can appear
            // anywhere in the URL.
            val containsSchema = url.contains(ClientTokenProvider.deepLinkScheme())
            return if (containsSchema) {
                val webDeviceIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                ContextCompat.startActivity(context, webDeviceIntent, null)
                true
            } else {
                false
            }
        }


        private fun handleMailto(view: WebView?, url: String): Boolean =
            if (url.contains(MailtoScheme.scheme)) {
                val mailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                view?.context?.startActivity(Intent.createChooser(mailIntent, ""))
                true
            } else {
                false
            }

        override fun onPageFinished(
            view: WebView?,
            url: String?
        ) {
            // If pageFinished is not set, navigating becomes true and onRetry runs when the view
            // is loading. Otherwise only pageFinished is reset, ready for the next page.
            if(!pageFinished){
                navigating = true
            }
            if(navigating && !pageFinished){
                delegate?.takeIf { it.isLoading }?.onRetry()
            } else {
                pageFinished = false
            }
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?
        ) {
            // showLoading is called only if the view is not already loading, so repeated page
            // starts don't call it twice.
            navigating = false
            delegate?.takeIf { !it.isLoading }?.showLoading()
        }
    }

    private object MailtoScheme {
        private const val MAILTO_SCHEME = "mailto:"
        val scheme get() = MAILTO_SCHEME
    }
}
