/*
 * Exposes an HTML string to page JavaScript, which sets it through setHTML and reads it through
 * getHTML; each set notifies any registered listener.
 */
package unnamed

import android.webkit.JavascriptInterface

class HtmlBridge {
    private var callback: LoadFinishedListener? = null
    private var html: String? = null

    fun setCallback(cb: LoadFinishedListener?) {
        callback = cb
    }

    @JavascriptInterface
    fun getHTML(): String? {
        return html
    }

    @JavascriptInterface
    fun setHTML(html: String?) {
        this.html = html
        // The field is read once, so the null check and the call use the same listener.
        val callback = callback
        if (callback != null) {
            callback.onLoadFinished()
        }
    }
}
