package unnamed

import android.webkit.WebView

/**
 * Intercepts nothing: every URL is left to ConfiguredWebView's own handling.
 */
class DefaultUrlInterceptor : WebUrlInterceptor {
    override fun shouldInterceptUrl(
        view: WebView?,
        url: String,
        schemaToValidate: String?,
        statusBlock: (Boolean) -> Unit
    ): Boolean = false
}
