/*
 * Shows a campaign's web page full screen for adball and startview campaigns, set up from the
 * intent extras that the two makeIntent factories write. onCreate reads the campaign, click mode
 * and close flag, wires impression and click tracking for startviews, attaches a web client and
 * loads the campaign URL. The inner client reports clicks, dismissals, deep links, browser opens
 * and page theme colors back to the activity. The activity sends auto-events through the inherited
 * helpers and closes itself with a fade. Startview close events also notify the registered in-app
 * listeners.
 */
package io.emma.android.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageButton
import io.emma.android.R
import io.emma.android.messaging.EMMAWebView
import io.emma.android.model.EMMACampaign
import io.emma.android.model.EMMAClickMode
import io.emma.android.model.EMMAStartViewCampaign
import io.emma.android.net.EMMAWebViewClient
import io.emma.android.utils.EMMALog
import io.emma.android.utils.EMMAUtils
import unnamed.Cx2

internal class EMMAWebViewActivity : CommunicationActivity() {

    /**
     * Identifies this kind of communication in every impression, click and dismissal event sent
     * from here.
     */
    private val COMMUNICATION_ID: Int = 2

    private var campaign: EMMACampaign? = null
    /**
     * Read from the intent in onCreate; while false, back presses are ignored and the close button
     * stays invisible.
     */
    private var canClose: Boolean = false
    private var clickMode: EMMAClickMode? = null

    companion object {
        /**
         * Intent to start the activity for adball and startview campaigns
         *
         * @param context the current context
         * @param campaign the campaign
         * @param canClose if this activity can be closed by the user
         *
         * @return the intent with all settings required to start the activity
         */
        @JvmStatic
        fun makeIntent(context: Context, campaign: EMMACampaign, canClose: Boolean): Intent {
            val intent = Intent(context, EMMAWebViewActivity::class.java)
            intent.putExtra("campaign", campaign)
            intent.putExtra("can_close", canClose)
            return intent
        }

        /**
         * Intent to start the activity for startview campaigns
         *
         * @param context the current context
         * @param campaign the campaign
         *
         * @return the intent with all settings required to start the activity
         */
        @JvmStatic
        fun makeIntent(context: Context, campaign: EMMAStartViewCampaign): Intent {
            val intent = Intent(context, EMMAWebViewActivity::class.java)
            intent.putExtra("campaign", campaign)
            // Unlike the other factory, this one takes close permission and click mode from the
            // campaign itself; only this factory writes click_mode, so campaigns started through
            // the first one get a null clickMode.
            intent.putExtra("can_close", campaign.canClose)
            intent.putExtra("click_mode", campaign.clickMode)
            return intent
        }
    }

    /**
     * Sets a webview data directory suffix when running outside the main process
     * on devices running Android P or later
     */
    private fun addWebViewDataDirectory() {
        try {
            // setDataDirectorySuffix exists from Android P onward; a process other than the
            // package's main process gets its own suffix, and any exception, such as one from a
            // WebView already created in this process, is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                EMMAUtils.getProcessName(this)?.let { processName ->
                    if (applicationContext.packageName != processName) {
                        WebView.setDataDirectorySuffix(processName)
                    }
                }
            }
        } catch (ex: Exception) {
            EMMALog.e("Error adding multiprocess webview data directory")
        }
    }

    /**
     * Apply the theme color to the status bar
     */
    private fun applyStatusBarColor(colorString: String) {
        try {
            val color = parseColor(colorString)
            setStatusBarColorCompat(color)
            EMMAUtils.updateStatusBarIconsColor(window, color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Parse color string supporting both hex and rgb/rgba formats
     */
    private fun parseColor(colorString: String): Int {
        // "#RRGGBB" style strings go straight to Color.parseColor. For "rgba(255, 0, 0, 0.5)" the
        // first three numbers become the color and alpha is dropped, giving opaque red. Anything
        // else also goes to Color.parseColor, and its failure is caught by applyStatusBarColor.
        return if (colorString.startsWith("#")) {
            Color.parseColor(colorString)
        } else {
            val rgbRegex = "rgba?\\((\\d+),\\s*(\\d+),\\s*(\\d+)(?:,\\s*[\\d.]+)?\\)".toRegex()
            val match = rgbRegex.find(colorString)
            if (match != null) {
                val (r, g, b) = match.destructured
                Color.rgb(r.toInt(), g.toInt(), b.toInt())
            } else {
                Color.parseColor(colorString)
            }
        }
    }

    /**
     * Apply status bar color based on Android version
     */
    private fun setStatusBarColorCompat(color: Int) {
        // From API 35 the decor view background behind the status bar is painted instead of
        // setting statusBarColor, and it is repainted each time insets are applied.
        if (Build.VERSION.SDK_INT >= 35) {
            window.decorView.setBackgroundColor(color)
            
            window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                view.setBackgroundColor(color)
                insets
            }
            window.decorView.requestApplyInsets()
        } else {
            window.statusBarColor = color
        }
    }

    /**
     * Treats a startview received from the api
     */
    private fun treatStartView(webView: EMMAWebView, campaign: EMMACampaign) {
        // Only tap-mode startviews get a click listener on the web view itself; in other modes,
        // clicks arrive only through the client's onClickEvent.
        if(clickMode?.type == EMMAClickMode.Type.TAP) {
            webView.setInteractionClick(object: EMMAWebView.WebViewInteraction {
                override fun onClick() {
                    sendClick(COMMUNICATION_ID, campaign.campaignID.toString())
                }
            })
        }

        // The impression is sent as soon as the startview is set up, before its URL is loaded.
        sendImpression(COMMUNICATION_ID, campaign.campaignID.toString())
        invokeShownListeners(campaign)
    }

    /**
     * Close web view handling animation
     */
    fun closeWebView() {
        // API 34 added overrideActivityTransition in place of overridePendingTransition; both
        // paths set a fade before finish.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        finish()
    }

    override fun onBackPressed() {
        // A campaign that cannot be closed consumes the back press, so the activity stays open.
        if (!canClose) {
            return
        }
        campaign?.let {
            if(it.type == EMMACampaign.Type.STARTVIEW) {
                invokeCloseListener(it)
                sendDismissedClick()
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        addWebViewDataDirectory()
        setContentView(R.layout.emma_activity_webview)

        // The status bar starts opaque black until the page reports a theme color through
        // onThemeColorDetected.
        setStatusBarColorCompat(0xFF000000.toInt())

        val webView = findViewById<EMMAWebView>(R.id.emma_main_webview)
        intent.extras?.let { campaignExtras ->
            campaign = campaignExtras.get("campaign") as EMMACampaign?
            clickMode = campaignExtras.get("click_mode") as EMMAClickMode?
            canClose = intent.getBooleanExtra("can_close", true)
        }
        val closeButton = findViewById<ImageButton>(R.id.close_button)

        Cx2.q0(closeButton, EMMAUtils.convertDpToPx(this, 3f))
        closeButton.visibility = if (canClose) View.VISIBLE else View.INVISIBLE
        campaign?.let {campaign ->
            val url = campaign.campaignUrl
            if(campaign.type == EMMACampaign.Type.STARTVIEW) {
                EMMALog.d("Processing StartView campaign with id: " + campaign.campaignID)
                treatStartView(webView, campaign)
            }

            // Created after the extras are read so the client receives the parsed clickMode, and
            // attached before update so the first load's callbacks reach it.
            webView.client = WebViewClient(this)
            closeButton.setOnClickListener {
                if (campaign.type == EMMACampaign.Type.STARTVIEW) {
                    invokeCloseListener(campaign)
                    sendDismissedClick(COMMUNICATION_ID, campaign.campaignID.toString())
                }
                closeWebView()
            }

            webView.update(url, true)
            EMMALog.d("Showing WebView with url: $url")
        }
    }

    /**
     * Send click for Startview custom click
     */
    fun sendClick() {
        campaign?.let {campaign ->
            sendClick(COMMUNICATION_ID, campaign.campaignID.toString())
        }
    }

    /**
     * Send dismissed click for Startview
     */
    fun sendDismissedClick() {
        campaign?.let {campaign ->
            sendDismissedClick(COMMUNICATION_ID, campaign.campaignID.toString())
        }
    }

    internal inner class WebViewClient(context: Context) : EMMAWebViewClient(context, clickMode) {

        override fun onClickEvent() {
            sendClick()
        }

        /**
         * Adballs also send dismissal events here, whereas the close button and back press send
         * them only for startviews.
         */
        override fun onDismissedClickEvent() {
            if(campaign?.type == EMMACampaign.Type.STARTVIEW ||
                    campaign?.type == EMMACampaign.Type.ADBALL) {
                sendDismissedClick()
            }
        }

        /**
         * Following a deep link or opening the external browser closes this screen with the fade
         * transition.
         */
        override fun onDeepLinkExecuted() {
            closeWebView()
        }

        override fun onOpenInBrowser() {
            closeWebView()
        }

        override fun onThemeColorDetected(color: String) {
            applyStatusBarColor(color)
        }

    }
}
