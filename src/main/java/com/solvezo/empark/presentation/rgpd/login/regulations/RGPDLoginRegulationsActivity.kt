/*
 * Shows a terms page in a WebView, built from an HTML asset template filled with the account
 * token, session token, lowercase language and a target URL. Links to the legitimate-interest path
 * on the base web host are caught by the WebView client and loaded by refilling the same template.
 * The accept button stays disabled until the checkbox is ticked, and then it pushes the privacy
 * screen. Any LoginFieldEvent on the bus finishes the activity. onCreate must inject before
 * subscribing and must create the disposables before setupViews binds clicks.
 */
package com.solvezo.empark.presentation.rgpd.login.regulations

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.rest.EOSRestConstants
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import unnamed.RgpdRoutes
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.LoginFieldEvent
import unnamed.NavigationMode
import unnamed.RgpdRegulationsBinding
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.bindClick
import unnamed.clearWebViewData
import unnamed.disposeSafely

class RGPDLoginRegulationsActivity : BaseActivity() {

    /**
     * Assigned in createContentView. setupViews and loadHtmlIntoWebView read it, so they need it
     * assigned first.
     */
    private lateinit var binding: RgpdRegulationsBinding

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Click bindings reach this through a safe call, so they are skipped while it is still null.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * The title lambda resolves the string from localizedContext when it is invoked.
     * setToolbarConfig can replace the whole state.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = {
            localizedContext.getString(R.string.vc_title_rgpd_register)
        },
    )

    override fun applyInsets() = Unit

    override fun setToolbarConfig(template: TopBarState?) {
        toolbarConfig = template
    }

    override fun createContentView(): View {
        binding = RgpdRegulationsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun getToolbarConfig() = toolbarConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // rxBus is lateinit, so injection must come before subscribeToCloseEvent reads it.
        TelparkApplication.appComponent().inject(this)

        subscribeToCloseEvent()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Must exist before setupViews, or both click bindings are skipped.
        disposables = CompositeDisposable()
        setupViews()
    }

    override fun onDestroy() {
        // The bus is shut down before this screen's click subscriptions are disposed.
        rxBus.onDestroy()
        disposables.disposeSafely()
        super.onDestroy()
    }

    /**
     * Declared as an inner class so it can call the activity's loadTermsHtml.
     */
    private inner class RegulationsWebViewClient : WebViewClient() {

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // A link to the legitimate-interest page rebuilds the template around that URL.
            // Other URLs are loaded by the WebView itself.
            if (Uri.parse(url).host == Uri.parse(EOSRestConstants.BASE_WEB_VIEW_URL).host &&
                url.contains("m/legitimateinterest")
            ) {
                // Returning true tells the WebView the URL was handled here, so it does not also
                // navigate there itself.
                loadTermsHtml(url)
                return true
            }

            return false
        }
    }

    /**
     * The event's contents are ignored. Any LoginFieldEvent closes the screen.
     */
    private fun subscribeToCloseEvent() {
        rxBus.subscribe(LoginFieldEvent::class.java) { finish() }
    }

    private fun setupViews() {
        val client = RegulationsWebViewClient()
        binding.webView.apply {
            clearWebViewData()
            settings.javaScriptEnabled = true
            // The client is set before the first load so that links in the loaded page are already
            // intercepted.
            webViewClient = client
            // The first load passes a relative path as @URL. Later intercepted loads pass the full
            // URL.
            loadTermsHtml("m/legitimateinterest")
        }
        // The button follows the checkbox both ways, so unticking disables it again.
        binding.acceptTermsCheckbox.setOnCheckedChangeListener { b -> binding.acceptButton.apply { isEnabled = b } }
        binding.acceptButton.apply {
            isEnabled = false
            disposables?.bindClick(this) {
                navigator().navigate(
                    context = this@RGPDLoginRegulationsActivity,
                    route = RgpdRoutes.RgpdLoginPrivacyDestination(),
                    mode = NavigationMode.PUSH,
                )
            }
        }
        disposables?.let {
            it.bindClick(binding.termsAndConditionsButton) {
                navigator().navigate(
                    context = this,
                    route = RgpdRoutes.TermsAndConditionsDestination(false),
                    mode = NavigationMode.PUSH,
                )
            }
        }
    }

    private fun loadTermsHtml(url: String) {
        // If the token, session token or language is null, nothing is loaded and no error is
        // shown.
        val token = preferences.accountHolder.getAccount()?.token
        val userTokenData = preferences.sessionPreferences.authData?.userSessionToken
        // Locale.ROOT keeps the lowercasing independent of the device locale, for example "ES"
        // becomes "es".
        val language = preferences.accountHolder.getAccount()
            ?.languageModel
            ?.value
            ?.lowercase(Locale.ROOT)

        if (token != null && userTokenData != null && language != null) {
            try {
                val html = readTermsTemplate()
                    .replace("@URL", url)
                    .replace("@ACCOUNT_TOKEN", token)
                    .replace("@EOS_USER_TOKEN", userTokenData)
                    .replace("@EOS_LOCALE", language)

                // WebView calls must run on the UI thread. runOnUiThread runs the block at once
                // when already on it.
                runOnUiThread { loadHtmlIntoWebView(html) }
            } catch (e: NullPointerException) {
                eventsFacade.logError(e)
                showGenericError()
            }
        }
    }

    private fun loadHtmlIntoWebView(html: String) {
        // Using BASE_WEB_VIEW_URL as the base makes relative URLs in the HTML resolve against that
        // host, which is the host the client compares against.
        binding.webView.loadDataWithBaseURL(EOSRestConstants.BASE_WEB_VIEW_URL, html, "text/html", null, null)
    }

    /**
     * Reads the asset into a buffer sized by available() and decodes it as UTF-8. On IOException
     * it logs the error and returns "", and the caller still fills and loads it.
     */
    private fun readTermsTemplate(): String {
        return try {
            val inputStream = assets.open("TermsAndConditionsForm.html")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer)
        } catch (e: IOException) {
            eventsFacade.logError(e)
            ""
        }
    }
}
