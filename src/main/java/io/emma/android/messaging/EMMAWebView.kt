package io.emma.android.messaging

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout

import io.emma.android.R
import io.emma.android.controllers.EMMALinkController
import io.emma.android.net.EMMAWebViewClient
import io.emma.android.utils.EMMAUrlUtils

import kotlin.math.abs

/**
 * Wraps a WebView inflated from a layout. It reports taps through WebViewInteraction without
 * taking touches away from the page.
 */
@Suppress("DEPRECATION")
internal class EMMAWebView : RelativeLayout {
    /** Needed to differ between a scroll and a click. */
    @Suppress("PropertyName")
    private val SCROLL_THRESHOLD = 10f
    private var webview: WebView? = null
    private var webViewClient: EMMAWebViewClient? = null

    /**
     * Needed to differ between a scroll and a click.
     */
    private var mDownX: Float = 0.toFloat()
    /**
     * Needed to differ between a scroll and a click.
     */
    private var mDownY: Float = 0.toFloat()
    /**
     * Needed to differ between a scroll and a click. This boolean is needed because check the differences between
     * mDownX and mDownY may not work always.
     */
    private var isOnClick: Boolean = false
    private var webViewInteraction: WebViewInteraction? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.emma_webview, this)
        webview = findViewById<View>(R.id.emma_webview) as WebView
        webview!!.webChromeClient = WebChromeClient()
    }

    /**
     * Always returns false, so the WebView still receives every event. A click is a down followed
     * by an up or cancel, with no move beyond the threshold on either axis.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev.x
                mDownY = ev.y
                isOnClick = true
            }

            // Cancel counts as the end of a click just like up. isOnClick is only reset by the
            // next down or a large move.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> if (isOnClick) {
                if (webViewInteraction != null) {
                    webViewInteraction?.onClick()
                }
            }

            MotionEvent.ACTION_MOVE -> if (isOnClick &&
                (abs(mDownX - ev.x) > SCROLL_THRESHOLD ||
                        abs(mDownY - ev.y) > SCROLL_THRESHOLD)
            ) {
                isOnClick = false
            }
        }
        return false
    }

    fun setClient(client: EMMAWebViewClient) {
        webViewClient = client
    }

    /** Method to be invoked when a click is detected.
     *
     * @param interactionClick    <code>Interface</code> implemented in another class to trigger a click
     */
    fun setInteractionClick(interactionClick: WebViewInteraction) {
        webViewInteraction = interactionClick
    }

    /**
     * Non-web URLs go to the link controller and are not loaded. For web URLs, setClient() must
     * have been called first, or the !! below throws.
     */
    fun update(url: String, withZoom: Boolean) {
        if (!EMMAUrlUtils.isWebAddress(url)) {
            EMMALinkController(context).execute(url)
            webViewClient?.onDeepLinkExecuted()
            return
        }

        if (webview == null) {
            return
        }
        webview!!.run {
            settings.run {
                // Zoom and wide viewport are enabled only on request; otherwise the WebView
                // defaults apply.
                if (withZoom) {
                    builtInZoomControls = true
                    setSupportZoom(true)
                    loadWithOverviewMode = true
                    useWideViewPort = true
                }
                setJavaScriptEnabled(true)
                @Suppress("DEPRECATION")
                setDomStorageEnabled(true)
                // Each load fetches from the network instead of the cache.
                setCacheMode(WebSettings.LOAD_NO_CACHE)
            }
            setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
            setVerticalScrollBarEnabled(true)
            setWebViewClient(webViewClient!!)
            loadUrl(url)
            requestFocus(FOCUS_DOWN)
        }
    }

    /**
     * Interface created to trigger a click detected inside the WebView. Implementation is done in another class to be
     * managed.
     */
    internal interface WebViewInteraction {
        fun onClick()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
            context: Context?, attrs: AttributeSet?,
            defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }
}
