/*
 * Fetches the user's privacy terms, shows a terms page in a WebView built from a bundled HTML
 * template, and collects the user's answers before saving them, logging in and opening home.
 * Control runs from onCreate (fetch) to handleGetPrivacyTerms and bindTerms (render and wire the
 * controls), then from the confirm button to submitPrivacyTerms, handleTermsSave, login and
 * handleLogin. privacyTermList is the shared model: it is changed in place by the user's answers,
 * trimmed before saving and refilled if the save fails. Every subscription is added to
 * disposables, which onDestroy disposes.
 */
package com.solvezo.empark.presentation.rgpd

import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RadioGroupComponent
import com.solvezo.empark.data.api.common.ApiResult
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTerm
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermList
import com.solvezo.empark.data.enums.EOSTermsType
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.data.rest.EOSRestConstants
import com.solvezo.empark.presentation.shared.events.FinishActivityEvent
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import unnamed.AnalyticsEvent
import unnamed.AppEventBus
import unnamed.AuthInteractor
import unnamed.BaseActivity
import unnamed.BookingScreen
import unnamed.ActivityRgpdRegisterWebviewBinding
import unnamed.DisposableUtil
import unnamed.ErrorMapper
import unnamed.ScreenArgumentKey
import unnamed.LinkSpanHelper
import unnamed.NavigationIcon
import unnamed.NavigationMode
import unnamed.ObservableUtil
import unnamed.PreferencesManager
import unnamed.RadioOption
import unnamed.RgpdPrivacyProcess
import unnamed.RootScreen
import unnamed.Screen
import unnamed.SessionStore
import unnamed.TopBarState
import unnamed.r40

/**
 * Displays a web view containing company privacy policy.
 */
class RGPDRegisterWebViewActivity : BaseActivity() {

    /**
     * Injected in onCreate before any fetch runs, so these are set before first use.
     */
    @Inject
    lateinit var rgpdPrivacyProcess: RgpdPrivacyProcess

    @Inject
    lateinit var sessionStore: SessionStore

    @Inject
    lateinit var errorMapper: ErrorMapper
    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var authInteractor: AuthInteractor

    /**
     * Assigned in createContentView; bindTerms and scrollToBottom read it after the view exists.
     */
    private lateinit var binding: ActivityRgpdRegisterWebviewBinding
    private var webView: WebView? = null
    private var disposables: r40? = null
    /**
     * Null until the fetch succeeds; while it is null, submitPrivacyTerms shows loading but saves
     * nothing.
     */
    private var privacyTermList: EOSPrivacyTermList? = null

    /**
     * Views for the answers stay null until bindTerms assigns them, and a group is assigned only
     * when its term type came back from the fetch; a null group counts as no answer in
     * submitPrivacyTerms.
     */
    private var commercialTermsGroup: RadioGroupComponent? = null
    private var thirdPartyTermsGroup: RadioGroupComponent? = null
    private var generalTermsCheckBox: CheckBox? = null
    private var footerText: TextView? = null
    private var confirmButtonContainer: LinearLayout? = null

    /**
     * The title is a lambda, so the string is resolved when the toolbar reads it.
     */
    private var toolbarConfig: TopBarState? = TopBarState().copy(
        title = { stringProvider().getString(R.string.vc_title_rgpd_register) },
        navigation = NavigationIcon(
            R.drawable.ic_regular_basic_arrow_left,
            { onBackPressed() },
            false
        )
    )

    // WebView

    private fun loadHtmlIntoWebView(html: String) {
        // The base URL lets relative links and resources in the generated HTML resolve against the
        // web host; the encoding and history URL arguments are left null.
        webView?.loadDataWithBaseURL(
            EOSRestConstants.BASE_WEB_VIEW_URL,
            html,
            "text/html",
            null,
            null
        )
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        // Half opacity is the only visual sign of the disabled state; isEnabled is what blocks
        // clicks.
        confirmButtonContainer?.alpha = if (enabled) 1f else 0.5f
        confirmButtonContainer?.isEnabled = enabled
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the reverse of the slide-in set in onCreate.
        overridePendingTransition(
            com.solvezo.empark.R.anim.slide_right_from_minus_100,
            com.solvezo.empark.R.anim.slide_right_from_0
        )
    }

    /**
     * Accepts the selected privacy terms and continues with login.
     */
    override fun onPostInflate() {
        super.onPostInflate()

        // Runs the same save path as the confirm button.
        submitPrivacyTerms()
    }

    /**
     * Binds user decisions back into the source model and saves them through the RGPD process.
     */
    private fun submitPrivacyTerms() {
        // Holds terms left out of the save: unanswered radio questions and unknown term types.
        // They are removed from the model before sending and handed to handleTermsSave, which adds
        // them back if the save fails.
        val termsToDelete = mutableListOf<EOSPrivacyTerm>()

        privacyTermList?.privacyTerms?.forEach { term ->
            when {
                term.termType.equals(EOSTermsType.EMPARK_COMERCIAL_TERMS.value) -> {
                    val selectedIndex = commercialTermsGroup?.selectedIndex()
                    if (selectedIndex != null) {
                        // Option 0 is Yes and 1 is No (see buildAcceptanceOptions), so index 0
                        // means accepted; for example, choosing No gives index 1 and termAccepted
                        // false.
                        term.termAccepted = selectedIndex == 0
                    } else {
                        termsToDelete.add(term)
                    }
                }
                term.termType.equals(EOSTermsType.THIRD_COMERCIAL_TERMS.value) -> {
                    val selectedIndex = thirdPartyTermsGroup?.selectedIndex()
                    if (selectedIndex != null) {
                        term.termAccepted = selectedIndex == 0
                    } else {
                        termsToDelete.add(term)
                    }
                }
                term.termType.equals(EOSTermsType.GENERAL_TERMS.value) -> {
                    // If the checkbox has not been bound, the general term keeps its fetched value
                    // and is still sent.
                    generalTermsCheckBox?.let {
                        term.termAccepted = it.isChecked
                    }
                }
                else -> termsToDelete.add(term)
            }
        }

        showLoading()
        privacyTermList?.let {
            // Changes the shared list in place. For example, with [commercial, third-party,
            // general] and no third-party answer, the save sends [commercial, general].
            it.privacyTerms.removeAll(termsToDelete)
            val subscription = ObservableUtil.subscribe(
                rgpdPrivacyProcess.savePrivacyTerms(it),
                { result -> handleTermsSave(result, termsToDelete) },
                { t -> onUnexpectedError(t) }
            )
            // After onDestroy sets disposables to null, this call does nothing and the
            // subscription is not tracked.
            disposables?.d(subscription)
        }
    }

    override fun createContentView(): View {
        binding = ActivityRgpdRegisterWebviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(
        config: TopBarState?
    ) {
        toolbarConfig = config
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything touches the @Inject fields.
        TelparkApplication.appComponent().inject(this)
        overridePendingTransition(
            R.anim.slide_left_from_100,
            R.anim.slide_left_from_0
        )

        // Created before the first subscription so that it can be tracked and disposed.
        disposables = r40()

        showLoading()
        val subscription = ObservableUtil.subscribe(
            rgpdPrivacyProcess.fetchPrivacyTerms(),
            { result -> handleGetPrivacyTerms(result) },
            { t -> onUnexpectedError(t) }
        )
        disposables?.d(subscription)
    }

    override fun onDestroy() {
        // Disposing and then clearing means callbacks registered later find no container.
        DisposableUtil.dispose(disposables)
        disposables = null
        super.onDestroy()
    }

    /**
     * Shows the privacy terms returned by the RGPD process.
     */
    private fun handleGetPrivacyTerms(result: ApiResult<EOSPrivacyTermList>) {
        hideLoading()
        // A success with no data is shown as an error, the same as a failure.
        if (result.isSuccess && result.data != null) {
            privacyTermList = result.data
            bindTerms()
        } else {
            showError(errorMapper.map(result.error))
        }
    }

    /**
     * Continues login once the accepted privacy terms were saved successfully.
     */
    private fun handleTermsSave(
        result: ApiResult<EOSPrivacyTermList>,
        validTerms: MutableList<EOSPrivacyTerm>
    ) {
        // On success the loading indicator stays up, because login takes over and hides it.
        if (result.isSuccess && result.data != null) {
            analytics().trackEvent(AnalyticsEvent.UserSignInTermsAccepted, true, emptyList())
            login()
        } else {
            hideLoading()
            // Adds the removed terms to the end of the list, so their order can change; from the
            // example above, a failure leaves [commercial, general, third-party].
            privacyTermList?.privacyTerms?.addAll(validTerms)
            showError(errorMapper.map(result.error))
        }
    }

    /**
     * Logs in with the stored email and the password passed in the intent.
     */
    private fun login() {
        val email = dataManager().authStore().email()
        // If no password was passed, an empty string is sent.
        val password = intent.getStringExtra(ScreenArgumentKey.PASSWORD.key).orEmpty()
        val subscription = ObservableUtil.subscribe(
            authInteractor.login(email, password),
            { handleLogin(it) },
            { t -> onUnexpectedError(t) }
        )
        disposables?.d(subscription)
    }

    /**
     * Opens the home screen after a successful login; otherwise goes back.
     */
    private fun handleLogin(result: ApiResult<*>) {
        if (result.isSuccess) {
            analytics().trackEvent(AnalyticsEvent.UserSignIn, true, emptyList())
            // Sent before navigating so that listeners can finish their screens.
            AppEventBus.post(FinishActivityEvent(true))

            analytics().trackOpenedScreen(
                BookingScreen.OpenedHome,
                OpenedThroughType.NONE
            )
            hideLoading()
            // NEW_ROOT makes home the base of the navigation stack.
            navigator().navigate(this, RootScreen.Home(), NavigationMode.NEW_ROOT)
        } else {
            disposables?.let {
                // On a failed login the session is logged out first, and the screen goes back only
                // when the logout completes.
                DisposableUtil.addSubscription(it, authInteractor.logout(), { _, _ -> dismissAndGoBack() })
            }
        }
    }

    private fun dismissAndGoBack() {
        hideLoading()
        onBackPressed()
    }

    /**
     * Maps the terms returned by the backend into the custom RGPD selections and footer.
     */
    private fun bindTerms() {
        webView = binding.webView
        // JavaScript is turned on for the bundled form template, which the WebView loads as local
        // HTML.
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = TermsWebViewClient()
        // Passes a relative path as @URL; later links that match are sent back through
        // loadTermsPage by TermsWebViewClient.
        loadTermsPage("m/legitimateinterest")

        privacyTermList?.let { privacyTerms ->
            privacyTerms.privacyTerms?.forEach { term ->
                when {
                    term.termType.equals(EOSTermsType.EMPARK_COMERCIAL_TERMS.value) -> {
                        commercialTermsGroup = binding.commercialTermsRadioGroup
                        commercialTermsGroup?.setup(
                            RadioGroupComponent.Model(
                                text = getString(R.string.account_privacy_data_usage_text),
                                    options = buildAcceptanceOptions()
                            )
                        )
                        // Preselects the option saved on the server; a null value leaves the group
                        // with nothing chosen.
                        term.termAccepted?.let {
                            commercialTermsGroup?.select(it.toOptionIndex())
                        }
                    }
                    term.termType.equals(EOSTermsType.THIRD_COMERCIAL_TERMS.value) -> {
                        thirdPartyTermsGroup = binding.thirdPartyTermsRadioGroup
                        thirdPartyTermsGroup?.setup(
                            RadioGroupComponent.Model(
                                text = getString(R.string.account_privacy_data_transfer_cell_text),
                                    options = buildAcceptanceOptions()
                            )
                        )
                        term.termAccepted?.let {
                            thirdPartyTermsGroup?.select(it.toOptionIndex())
                        }
                    }
                    term.termType.equals(EOSTermsType.GENERAL_TERMS.value) -> {
                        footerText = binding.generalTermsText
                        setLinkedText(
                            textView = binding.generalTermsText,
                            fullText = getString(R.string.signup_rgpd_footer_read_app_conditions_text),
                            linkText = getString(R.string.signup_rgpd_footer_read_app_conditions_link_text)
                        )
                    }
                }
            }
        }

        // The checkbox and confirm button are wired whatever term types were returned. Confirm
        // starts disabled and follows the checkbox, so saving needs the general terms ticked.
        generalTermsCheckBox = binding.generalTermsCheckBox
        generalTermsCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            setConfirmEnabled(isChecked)
        }
        confirmButtonContainer = binding.confirmButton.buttonContainer
        binding.confirmButton.buttonText.text = getString(R.string.common_confirm_button)
        confirmButtonContainer?.setOnClickListener { submitPrivacyTerms() }
        setConfirmEnabled(false)

        // Auto-scroll to bottom after content is laid out
        binding.scrollView.post { scrollToBottom() }
    }

    /**
     * Called through scrollView.post so it runs after layout, when the full content height is
     * known.
     */
    private fun scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Order matters: index 0 (Yes) and 1 (No) must match toOptionIndex and the index checks in
     * submitPrivacyTerms.
     */
    private fun buildAcceptanceOptions(): List<RadioOption> = listOf(
        RadioOption(this, null).apply {
            setup(getString(R.string.common_yes_button), false)
        },
        RadioOption(this, null).apply {
            setup(getString(R.string.common_no_button), false)
        }
    )

    /**
     * Converts backend acceptance values into radio-option indexes used by the selection components.
     */
    private fun Boolean.toOptionIndex(): Int = if (this == false) 1 else 0

    /**
     * Applies the clickable link styling for the general conditions footer.
     */
    private fun setLinkedText(textView: TextView, fullText: String, linkText: String) {
        // Only the linkText part of fullText can be clicked; a tap pushes the general conditions
        // screen.
        textView.text = LinkSpanHelper.createLinkedText(
            context = this,
            fullText = fullText,
            linkText = linkText,
            onClick = {
                navigator().navigate(this, Screen.GeneralConditions(), NavigationMode.PUSH)
            }
        )
        // Without a LinkMovementMethod the span is drawn but taps on it do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private inner class TermsWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, newUrl: String): Boolean {
            // Only links on the base URL's host whose URL contains the legitimate-interest path
            // are handled here. They are rendered again from the template with the new URL, and
            // returning true stops the WebView loading them itself. Any other link returns false
            // and loads as normal.
            if (Uri.parse(newUrl).host == Uri.parse(EOSRestConstants.BASE_WEB_VIEW_URL).host &&
                newUrl.contains("m/legitimateinterest")
            ) {
                loadTermsPage(newUrl)
                return true
            }
            return false
        }
    }

    /**
     * Fills the bundled terms HTML template with session-specific identifiers and locale data.
     */
    fun loadTermsPage(url: String) {
        // If the account, either token or the language is missing, the method returns without
        // loading anything and without showing an error.
        val account = dataManager().accountStore().account ?: return
        val accountToken = account.token ?: return
        val userSessionToken = dataManager().authStore().userAuthData()?.userSessionToken ?: return
        val languageModel = dataManager().accountStore().account?.languageModel ?: return
        val language = (languageModel.value ?: return).lowercase(Locale.ROOT)

        try {
            // Each placeholder is replaced wherever it appears. If the template could not be read,
            // it is an empty string and the WebView gets an empty page.
            val termsAndConditionsForm =
                readTermsTemplate()
                    .replace("@URL", url)
                    .replace("@ACCOUNT_TOKEN", accountToken)
                    .replace("@EOS_USER_TOKEN", userSessionToken)
                    .replace("@EOS_LOCALE", language)
            // This can be reached from a WebViewClient callback, so the load is posted to the UI
            // thread.
            runOnUiThread { loadHtmlIntoWebView(termsAndConditionsForm) }
        } catch (e: NullPointerException) {
            analytics().logException(e)
            showGenericError()
        }
    }

    private fun readTermsTemplate(): String {
        return try {
            // The buffer is sized from available() and filled by one read; String(buffer) decodes
            // it as UTF-8.
            val stream = assets.open("TermsAndConditionsForm.html")
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            String(buffer)
        } catch (e: IOException) {
            // The failure is logged and turned into an empty template instead of being thrown.
            analytics().logException(e)
            ""
        }
    }
}
