package unnamed

import android.webkit.WebView

/**
 * Keeps the JavaScript bridge ("Android") through which a loaded page hands its content back.
 */
class HtmlHolder {
    private val bridge = HtmlBridge()

    fun createJsBridge(): HtmlBridge = bridge

    /**
     * Asks the page in webView for its text through the bridge; the listener runs on the main
     * thread once the bridge has it.
     */
    fun attach(webView: WebView, listener: LoadFinishedListener) {
        bridge.setCallback(object : LoadFinishedListener {
            override fun onLoadFinished() {
                webView.post { listener.onLoadFinished() }
            }
        })
        webView.evaluateJavascript("Android.setHTML(document.body.innerText);", null)
    }
}
