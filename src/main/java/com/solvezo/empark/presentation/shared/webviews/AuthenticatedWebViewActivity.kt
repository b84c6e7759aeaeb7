package com.solvezo.empark.presentation.shared.webviews

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.solvezo.empark.R
import com.solvezo.empark.data.enums.EOSResponseType
import com.solvezo.empark.data.rest.EOSRestConstants
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import unnamed.ScreenArgumentKey
import unnamed.AuthTokenProvider
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.ConfiguredWebView
import unnamed.ErrorCause
import unnamed.ErrorMessageProvider
import unnamed.HtmlHolder
import unnamed.LoadFinishedListener
import unnamed.LogcatLogger
import unnamed.ProgressView
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.WebUrlInterceptor
import unnamed.WebViewBinding
import unnamed.applyMarginInsets
import unnamed.clearWebViewData
import unnamed.isOkStatus
import unnamed.optStringOrNull
import unnamed.parseErrorCause

/**
 * Presents web content with the app authentication tokens automatically
 * included in the request.
 */
open class AuthenticatedWebViewActivity : BaseActivity(), ProgressView {

    /**
     * The result extra key is private, so callers reading the response type must go through
     * getResponseTypeKey rather than a copy of the string.
     */
    companion object {
        private const val RESPONSE_TYPE_KEY = "RESPONSE_TYPE_ID"

        /**
         * Retrieves the key used to obtain the response type from the
         * intent extras when the current activity finishes with result
         */
        fun getResponseTypeKey() = RESPONSE_TYPE_KEY
    }

    protected lateinit var binding: WebViewBinding

    /**
     * Internal web view displayed by this activity to handle the specific
     * content required.
     */
    protected lateinit var webView: WebView

    /**
     * Content URL for the web view hosted by this activity. This must be
     * provided when navigating to this activity.
     */
    protected var url: String = ""
        private set

    /**
     * Indicates the title to display in the page. This must be
     * provided when navigating to this activity.
     */
    private var pageTitle: String = ""

    /**
     * Interceptor responsible for processing the requests of the current page.
     */
    protected open val urlInterceptor: WebUrlInterceptor = UrlInterceptor()

    private val htmlHolder = HtmlHolder()

    /**
     * Delegate responsible for obtaining an error message to display for a
     * response error cause.
     */
    protected open val responseHandler: ErrorMessageProvider = ErrorMessageProvider()

    /**
     * The title is read through a lambda, so it uses pageTitle after onCreate fills it from the
     * extras, and picks up any subclass override of getScreenTitle.
     */
    private var topBarState: TopBarState? = TopBarState().update(title = { getScreenTitle() })

    /**
     * Intercepts only when a schema is given and the URL starts with it, ignoring case. Returning
     * true reports the URL as handled here, not loaded as a normal page.
     */
    private inner class UrlInterceptor : WebUrlInterceptor {

        override fun shouldInterceptUrl(
            view: WebView?,
            url: String,
            schemaToValidate: String?,
            statusBlock: (Boolean) -> Unit
        ): Boolean = if (
            schemaToValidate != null && url.startsWith(schemaToValidate, ignoreCase = true)
        ) {
            onUrlIntercepted(url)
            true

        } else false
    }

    /**
     * Title shown in the top bar of this activity.
     */
    protected open fun getScreenTitle(): String = pageTitle

    /**
     * Controls whatever logic should be executed when the current
     * activity is revealed to the user. This run after the creation of
     * the current activity.
     *
     * By default an activity enter transition takes place.
     */
    protected open fun onActivityEnter() {
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
    }

    /**
     * Controls whatever logic should be executed when the current
     * activity is about to be hidden from the user.
     *
     * By default an activity exit transition takes place.
     */
    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * Any current error is cleared first so the dialog replaces it. Dismissing the dialog closes
     * the activity.
     */
    protected open fun showErrorDialog(message: String) {
        if (isLoadingShowing()) {
            hideLoading()
        }

        showAlertMessage(message, this::onErrorDismissed)
    }

    private fun onErrorDismissed(dialog: DialogInterface, which: Int) {
        // The dismiss callback routes through runOnUiThread, so close always runs on the UI
        // thread.
        runOnUiThread { closeOnUiThread() }
    }

    private fun closeOnUiThread() = close()

    /**
     * Processes the action when retry option is selected
     */
    override fun onRetry() {
        hideLoading()
    }

    override fun applyInsets() {
        binding.webViewContainer.applyMarginInsets(BoundKind.BOTTOM)
    }

    /**
     * Retrieves any additional form data handed to the configured web view.
     */
    protected open fun getExtraFormData(): String? = null

    /**
     * Builds the POST body, for example "account_token=a%2Bb&access_token=xyz&locale=en". Tokens
     * are URL-encoded as UTF-8 and the locale is only lowercased. A missing token makes
     * URLEncoder.encode throw NullPointerException.
     */
    protected fun buildEncodedFormData(): String {
        val data = AuthTokenProvider.loadEncodedTokens(preferences)
        val locale = localeManager.getLanguage().orEmpty().lowercase(Locale.getDefault())

        return listOf(
            "account_token=${
                URLEncoder.encode(
                    data?.accountToken, StandardCharsets.UTF_8.name())
            }",
            "access_token=${
                URLEncoder.encode(
                    data?.accessToken, StandardCharsets.UTF_8.name())
            }",
            "locale=$locale"
        ).joinToString("&")
    }

    /**
     * Posts the encoded login data to the current [url] as form content.
     */
    protected open fun loadFormData() {
        // Token encoding happens off the WebView call, so a missing token is caught here and shows
        // a generic error instead of posting.
        try {
            val data = buildEncodedFormData()
            runOnUiThread { loadFormDataOnUiThread(data) }

        } catch (error: NullPointerException) {
            // A NullPointerException is thrown if the tokens
            // cannot be retrieved.
            LogcatLogger.errorWithThrowable("mobileapp", "Tokens not available", error)
            showGenericError()
        }
    }

    private fun loadFormDataOnUiThread(encodedFormData: String) {
        // The form is posted to the base web URL plus the relative url, as the UTF-8 bytes of the
        // encoded string.
        webView.postUrl(
            EOSRestConstants.BASE_WEB_VIEW_URL + url,
            encodedFormData.encodeToByteArray())
    }

    protected open fun onUrlIntercepted(url: String) {
        // After the intercepted page finishes loading, its HTML is read through the JavaScript
        // bridge. A null result is ignored.
        htmlHolder.attach(webView, object : LoadFinishedListener {
            override fun onLoadFinished() {
                // get the loaded html
                LogcatLogger.info("mobileapp", "Finished load: $url")
                val serverResponse = htmlHolder.createJsBridge().getHTML()
                serverResponse?.let { processResponse(it) }
            }
        })
    }

    override fun setLoading(status: Boolean) {
        this.onLoadingStatusChanged(status)
    }

    protected open fun onLoadingStatusChanged(status: Boolean) {
        // no default implementation
    }

    override fun createContentView(): View {
        binding = WebViewBinding.inflate(layoutInflater)
        return binding.getRoot()
    }

    fun close() {
        onActivityExit()
    }

    override fun getToolbarConfig(): TopBarState? {
        return topBarState
    }

    override fun setToolbarConfig(topBarState: TopBarState?) {
        this.topBarState = topBarState
    }

    /**
     * Extras are read before super.onCreate so url and pageTitle are set first. A missing URL
     * becomes "" and a missing title id falls back to title_empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        if (bundle != null) {
            url = bundle.getString(ScreenArgumentKey.WEB_VIEW_URL.key) ?: ""
            pageTitle = getString(
                bundle.getInt(
                    ScreenArgumentKey.WEB_VIEW_TITLE_ID.key,
                    R.string.title_empty
                )
            )
        }

        super.onCreate(savedInstanceState)

        onActivityEnter()
        // setUpWebView uses binding, so it runs after super.onCreate.
        setUpWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from its container before destroy is called on it.
        binding.webViewContainer.removeAllViews()
        webView.destroy()
    }

    override fun onResume() {
        super.onResume()

        if (isLoadingShowing()) {
            hideLoading()
        }
    }

    override fun showLoading() {
        super.showLoading()
    }

    protected open fun finishOk() {
        runOnUiThread { finishWithResult() }
    }

    override val isLoading: Boolean
        get() = isLoadingShowing()

    /**
     * Callers get RESULT_OK with the OK response type stored under RESPONSE_TYPE_KEY.
     */
    private fun finishWithResult() {
        val data = Intent()
        data.putExtra(RESPONSE_TYPE_KEY, EOSResponseType.OK.value)
        setResult(RESULT_OK, data)
        this.finish()
        onActivityExit()
    }

    /**
     * Order matters. Stored web data is cleared and the bridge is added as "Android" before the
     * form is posted, so the loaded page can reach the bridge.
     */
    private fun setUpWebView() {
        webView = ConfiguredWebView(this, urlInterceptor, getExtraFormData(), this)
        webView.clearWebViewData()

        binding.webViewContainer.addView(webView)

        webView.addJavascriptInterface(htmlHolder.createJsBridge(), "Android")

        loadFormData()
    }

    /**
     * Expects JSON with a "type" field. An OK type finishes the activity. Otherwise the parsed
     * cause, or ERROR_DEFAULT when there is none or "type" is absent, picks the error message.
     */
    private fun processResponse(response: String) {
        try {
            val jsonResponse = JSONObject(response)

            // get the redirection status
            val rawResponseStatus: String? = jsonResponse.optStringOrNull("type")

            if (rawResponseStatus != null) {
                val rawCause = rawResponseStatus.parseErrorCause(jsonResponse)
                if (rawResponseStatus.isOkStatus()) {
                    onLoadingStatusChanged(true)
                    finishOk()

                } else if (rawCause != null) {
                    showErrorDialog(responseHandler.getValue(rawCause, this))
                    onLoadingStatusChanged(false)

                } else {
                    showErrorDialog(responseHandler.getValue(ErrorCause.ERROR_DEFAULT, this))
                    onLoadingStatusChanged(false)
                }

                // no status, then a malformed response
            } else {
                showErrorDialog(responseHandler.getValue(ErrorCause.ERROR_DEFAULT, this))
                onLoadingStatusChanged(false)
            }
        } catch (error: JSONException) {
            // Unparseable responses only reset the loading state and log, with no dialog shown.
            onLoadingStatusChanged(false /* status */)
            LogcatLogger.error("mobileapp", "Error creating JSONObject from response, JSONObject is null with: $response")
            error.printStackTrace()
        }
    }
}
