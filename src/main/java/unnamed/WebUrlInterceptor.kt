package unnamed

import android.webkit.WebView

/**
 * Decides whether a URL the web view is about to load is handled by the app instead
 * (ConfiguredWebView asks it first). Returning true reports the URL as handled.
 */
interface WebUrlInterceptor {
    fun shouldInterceptUrl(
        view: WebView?,
        url: String,
        schemaToValidate: String?,
        statusBlock: (Boolean) -> Unit
    ): Boolean
}
