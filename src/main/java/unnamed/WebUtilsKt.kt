/*
 * Extension helpers that clear WebView data and read status and error fields from JSON objects.
 */
package unnamed

import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import org.json.JSONObject
import java.util.Locale

fun WebView.clearWebViewData() {
    clearFormData()
    clearCache(true)
    clearHistory()

    settings.cacheMode = WebSettings.LOAD_NO_CACHE

    // Cookie removal runs asynchronously, and the callback only logs whether any cookies were
    // removed.
    CookieManager.getInstance().removeAllCookies { logCookiesDeleted(it) }
}

private fun logCookiesDeleted(hasBeenDeleted: Boolean) {
    Log.d("WEBVIEW", "Cookies deleted: $hasBeenDeleted")
}

fun JSONObject.optStringOrNull(name: String): String? = if (has(name)) getString(name) else null

/**
 * Only an "error" status yields a cause: a missing cause gives null, and an unknown name falls
 * back to ERROR_DEFAULT.
 */
fun String.parseErrorCause(jsonObject: JSONObject): ErrorCause? =
    if (this == "ERROR".lowercase())
        jsonObject.optStringOrNull("cause")?.let {
            try {
                ErrorCause.valueOf(it)
            } catch (e: Exception) {
                ErrorCause.ERROR_DEFAULT
            }
        }
    else {
        null
    }

fun String.isOkStatus() = lowercase(Locale.ROOT) == "OK".lowercase(Locale.ROOT)
