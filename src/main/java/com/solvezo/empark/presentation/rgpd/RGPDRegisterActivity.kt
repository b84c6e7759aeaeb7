/*
 * Runs the privacy-consent step of sign-up. It fetches the user's privacy terms and builds the
 * consent views from them: yes/no radio groups for the two commercial term types and a linked
 * label for the general terms. A WebView loads a bundled HTML template filled with the account
 * token, session token and locale. Submit is enabled only while the general-conditions box is
 * checked. Confirming uploads the chosen answers, then logs in with the stored default credentials
 * and loads payment methods and municipal contexts; success opens Home as a new root, and login or
 * municipal errors log out and go back.
 */
package com.solvezo.empark.presentation.rgpd

import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RadioGroupComponent
import com.solvezo.empark.common.components.RadioOption
import com.solvezo.empark.data.api.common.ApiResult
import com.solvezo.empark.data.api.common.errors.NetworkingError
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethod
import com.solvezo.empark.data.enums.EOSTermsType
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.data.models.rgpd.EOSAccountRgpdPrivacyTermsObject
import com.solvezo.empark.data.models.rgpd.EOSPrivacyModelObject
import com.solvezo.empark.data.rest.EOSRestApi
import com.solvezo.empark.data.rest.EOSRestConstants
import com.solvezo.empark.data.rest.api.listeners.EOSAccountRgpdPrivacyTermsListener
import com.solvezo.empark.data.rest.api.listeners.EOSLoginListener
import com.solvezo.empark.presentation.shared.activities.BaseActivity
import com.solvezo.empark.presentation.shared.activities.BaseWebActivity
import com.solvezo.empark.presentation.shared.events.FinishActivityEvent
import com.solvezo.empark.utils.AppEventBus
import com.solvezo.empark.utils.TextViewPlus

import java.io.IOException
import java.util.Locale

import javax.inject.Inject

import unnamed.AnalyticsEvent
import unnamed.AuthProcess
import unnamed.DisposableUtils
import unnamed.EOSSharedPreferencesManager
import unnamed.ErrorMapper
import unnamed.HomeScreens
import unnamed.LoginManager
import unnamed.MunicipalProcess
import unnamed.NavigationMode
import unnamed.PaymentMethodsProcess
import unnamed.RxSubscribers
import unnamed.ScreenEvent
import unnamed.WebScreens
import unnamed.kl0

class RGPDRegisterActivity : BaseActivity() {
    /**
     * Stays null until setupViews meets an EMPARK_COMERCIAL_TERMS term. If it is still null at
     * submit, that term is dropped from the upload.
     */
    private var dataUsageGroup: RadioGroupComponent? = null
    /**
     * Same as dataUsageGroup, but for the THIRD_COMERCIAL_TERMS term.
     */
    private var dataTransferGroup: RadioGroupComponent? = null
    /**
     * Its checked state both enables the submit button and becomes the GENERAL_TERMS term's
     * termAccepted value.
     */
    private var generalConditionsCheck: CheckBox? = null
    private var generalConditionsText: TextViewPlus? = null
    private var submitButtonLayout: LinearLayout? = null
    /**
     * Holds the fetched terms and is changed in place by saveAndAcceptTerms. That method sets
     * termAccepted on entries, removes some before upload and adds them back if the upload fails.
     */
    private var privacyTerms: EOSAccountRgpdPrivacyTermsObject? = null
    private var webView: WebView? = null
    private var disposables: kl0? = null

    @Inject lateinit var authProcess: AuthProcess

    @Inject lateinit var municipalProcess: MunicipalProcess

    @Inject lateinit var paymentMethodsProcess: PaymentMethodsProcess

    @Inject lateinit var errorMapper: ErrorMapper

    override fun getActionBarTitle(): String {
        return this.getString(R.string.vc_title_rgpd_register)
    }

    override fun getLayoutId(): Int {
        return R.layout.menu_register_rgpd
    }

    /**
     * Views are only set up once the terms fetch succeeds. On an error the error is shown and the
     * consent groups, checkbox and submit listener are never wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0)
        TelparkApplication.appComponent().inject(this)
        disposables = kl0()
        EOSRestApi.getInstance().getUserPrivacyList(object : EOSAccountRgpdPrivacyTermsListener {
            override fun onResult(terms: EOSAccountRgpdPrivacyTermsObject?, error: NetworkingError?) {
                hideLoading()
                if (error != null) {
                    showError(errorMapper.map(error))
                } else {
                    privacyTerms = terms
                    setupViews()
                }
            }
        })
    }

    override fun onDestroy() {
        // Nulling the field after disposing turns any later disposables?.c call in
        // loadMunicipalContexts into a no-op.
        DisposableUtils.dispose(disposables).also { disposables = null }
        super.onDestroy()
    }

    /**
     * Hides the action-bar back arrow and clears its listener, so the screen can't be left from
     * the action bar. The system back still goes through onBackPressed.
     */
    override fun getActionBarView(): View {
        val root = super.getActionBarView()
        val back = root.findViewById<View>(R.id.actionbar_generic_back_ImageView)
        back.visibility = View.INVISIBLE
        back.setOnClickListener(null)
        return root
    }

    /**
     * cancelAuthAndExit also leaves through this method, so the reverse slide animation plays on
     * that path too.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0)
    }

    private fun setupViews() {
        webView = findViewById(R.id.rgpd_register_web_view)

        if (webView != null && webView!!.settings != null) {
            webView!!.settings.javaScriptEnabled = true
        }

        webView?.webViewClient = object : WebViewClient() {

            // Returning true stops the WebView from navigating on its own, because loadTermsPage
            // reloads the templated page instead. Returning false lets the WebView load any other
            // URL normally.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // Links on the web view host containing this marker are run through the local
                // template again, so the tokens and locale are injected once more.
                if (Uri.parse(url).host == Uri.parse(EOSRestConstants.BASE_WEB_VIEW_URL).host &&
                    url.contains("legitimate.interest.schema")
                ) {
                    loadTermsPage(url)
                    return true
                }
                return false
            }
        }

        BaseWebActivity.configureWebView(webView)

        // The relative path is put in place of @URL in the template. The page reaches the WebView
        // only if the account, both tokens and the account language are all present.
        loadTermsPage("m/legitimateinterest?")
        if (privacyTerms != null && privacyTerms!!.privacyModelObjects != null) {
            // Each known term type binds its own view. Terms of any other type get no view here
            // and are removed from the upload in saveAndAcceptTerms.
            for (object_aux in privacyTerms!!.privacyModelObjects) {
                if (object_aux.termType.equals(EOSTermsType.EMPARK_COMERCIAL_TERMS.name)) {
                    dataUsageGroup = findViewById(R.id.account_rgpd_privacy_data_usage)
                    val options = createConsentOptions()

                    dataUsageGroup?.setup(
                        RadioGroupComponent.RadioGroupConfig(
                            getString(R.string.account_privacy_data_usage_text),
                            options
                        )
                    )
                    // For example, termAccepted true selects index 0 ("yes") and false selects
                    // index 1. A null value leaves nothing selected, so that term is dropped at
                    // submit unless the user picks an answer.
                    object_aux.termAccepted?.let { dataUsageGroup?.setSelectedIndex(it.toConsentValue()) }
                } else if (object_aux.termType.equals(EOSTermsType.THIRD_COMERCIAL_TERMS.name)) {
                    dataTransferGroup = findViewById(R.id.account_rgpd_privacy_data_transfer)

                    val options = createConsentOptions()

                    dataTransferGroup?.setup(
                        RadioGroupComponent.RadioGroupConfig(
                            getString(R.string.account_privacy_data_transfer_cell_text),
                            options
                        )
                    )
                    object_aux.termAccepted?.let { dataTransferGroup?.setSelectedIndex(it.toConsentValue()) }
                } else if (object_aux.termType.equals(EOSTermsType.GENERAL_TERMS.name)) {
                    generalConditionsText = findViewById<TextViewPlus>(R.id.menu_account_rgpd_general_app_conditions)
                    val plainText: String = getString(R.string.signup_rgpd_footer_read_app_conditions_text)
                    val linkText: String = getString(R.string.signup_rgpd_footer_read_app_conditions_link_text)

                    // Makes only the link substring clickable. Tapping it opens the "terms?" page
                    // in a pushed web screen.
                    linkifyTermsText(
                        textView = generalConditionsText!!,
                        plainText = plainText,
                        linkText = linkText,
                        titleRes = R.string.vc_title_terms_and_conditions,
                        url = "terms?"
                    )
                }
            }
        }
        // The checkbox state is the only thing that enables submit; the radio answers are
        // optional.
        generalConditionsCheck = findViewById<CheckBox>(R.id.menu_account_rgpd_check_general_app_conditions)
        generalConditionsCheck?.setOnCheckedChangeListener { _, isChecked ->
            setSubmitEnabled(isChecked)
        }
        submitButtonLayout = findViewById<LinearLayout>(R.id.global_menu_list_footer_submit_btn_LinearLayout)
        (submitButtonLayout?.findViewById<View>(R.id.global_menu_list_footer_submit_btn_TextViewPlus) as TextViewPlus).text = this.getString(R.string.common_confirm_button)
        submitButtonLayout?.setOnClickListener { saveAndAcceptTerms() }
        // Starts disabled so nothing can be uploaded until the general conditions are checked.
        setSubmitEnabled(false)
        // Posting delays the scroll until after layout, when the content height is known. It then
        // scrolls to the bottom, where the checkbox and submit button sit.
        findViewById<ScrollView>(R.id.rgpdScrollView).post(object: Runnable {
            override fun run() {
                findViewById<ScrollView>(R.id.rgpdScrollView).fullScroll(View.FOCUS_DOWN)
            }
        })
    }

    /**
     * Builds a fresh pair of options for each group, since the two groups can't share option
     * views. The yes-then-no order must match toConsentValue and the index == 0 checks in
     * saveAndAcceptTerms.
     */
    private fun createConsentOptions(): List<RadioOption> = listOf(
        RadioOption(this, null).apply {
            val yesText = this@RGPDRegisterActivity.getString(R.string.common_yes_button)
            bind(yesText, false)
        },
        RadioOption(this, null).apply {
            val noText = this@RGPDRegisterActivity.getString(R.string.common_no_button)
            bind(noText, false)
        }
    )

    fun loadTermsPage(url: String) {

        val userAccount = EOSSharedPreferencesManager.getPreferences().account

        if (userAccount != null) {
            val accountToken = userAccount.token

            if (accountToken != null) {

                val session = EOSSharedPreferencesManager.getPreferences().getUserAuthData()

                if (session != null && session.user_session_token != null) {
                    val userToken = session.user_session_token
                    val acc = EOSSharedPreferencesManager.getPreferences().account
                    if (acc != null && acc.languageModel != null && acc.languageModel.value != null) {
                        // Lowercased with the default locale, so for example a stored "ES" becomes
                        // "es" in the page.
                        val lang = acc.languageModel.value.lowercase(Locale.getDefault())
                        if (lang != null) {
                            try {
                                val urlComplete = readTermsHtml()
                                    .replace("@URL", url)
                                    .replace(
                                        oldValue = "@ACCOUNT_TOKEN",
                                        newValue = accountToken,
                                        ignoreCase = false
                                    ).replace(
                                        oldValue = "@EOS_USER_TOKEN",
                                        newValue = userToken,
                                        ignoreCase = false
                                    ).replace(
                                        oldValue = "@EOS_LOCALE",
                                        newValue = lang,
                                        ignoreCase = false
                                    )

                                // WebView calls must run on the UI thread. The null check covers a
                                // call made before setupViews has found the view.
                                runOnUiThread {
                                    if (webView != null) {
                                        // Loading with the base web URL lets relative links in the
                                        // page resolve against that host. That is the same host
                                        // the WebViewClient compares links with.
                                        webView!!.loadDataWithBaseURL(
                                            EOSRestConstants.BASE_WEB_VIEW_URL,
                                            urlComplete,
                                            "text/html",
                                            null,
                                            null
                                        )
                                    }
                                }
                            } catch (e: NullPointerException) {
                                // Logs the exception and shows a generic error instead of leaving
                                // the WebView half-loaded.
                                getTracker().logException(e)
                                showGenericError()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A retry runs the whole submit again and re-reads the current selections, so answers changed
     * since the failure are the ones sent.
     */
    override fun onRetryRequested() {
        super.onRetryRequested()
        saveAndAcceptTerms()
    }

    /**
     * When disabled, the button is drawn at half opacity and stops taking clicks. When enabled, it
     * is fully opaque and clickable.
     */
    private fun setSubmitEnabled(enabled: Boolean) {
        if (submitButtonLayout != null) {
            submitButtonLayout?.alpha = if (enabled) 1.0f else 0.5f
        }
        if (submitButtonLayout != null) {
            submitButtonLayout?.isEnabled = enabled
        }
    }

    // Radio index: 0 = yes (accepted), 1 = no
    private fun Boolean.toConsentValue(): Int = if (this) 0 else 1

    /**
     * An error logs out and leaves the screen. A non-null success value tracks the sign-in, posts
     * FinishActivityEvent(true) on the app event bus and opens Home as a new root. If there is
     * neither an error nor a value, nothing happens.
     */
    private fun onGetAllMunicipalContextsSuccess(result: ApiResult<Unit>) {
        if (result.error != null) {
            cancelAuthAndExit()
            return
        }
        if (result.getIfSuccessOrNull() != null) {
            getTracker().trackEvent(AnalyticsEvent.UserSignIn, true, listOf())
            AppEventBus.getInstance().post(FinishActivityEvent(true))
            getTracker().trackOpened(ScreenEvent.OpenedHome, OpenedThroughType.NONE)
            navigator.navigate(this, HomeScreens.Home(), NavigationMode.NEW_ROOT)
        }
    }

    /**
     * Logs in with the default username from preferences and the password stored for it. The
     * loading shown here stays up while municipal contexts load. Only a non-null error counts as
     * failure; the success flag is not read.
     */
    private fun loginWithDefaultCredentials() {
        showLoading()
        val defaultEmail = EOSSharedPreferencesManager.getPreferences().getDefaultUsername()
        val defaultPassword = EOSSharedPreferencesManager.getPreferences().getPasswordForUsername(defaultEmail)
        LoginManager.getInstance().login(
            defaultEmail,
            defaultPassword,
            object : EOSLoginListener {
                override fun onResult(success: Boolean?, error: NetworkingError?) {
                    if (error != null) {
                        hideLoading()
                        cancelAuthAndExit()
                    } else {
                        loadMunicipalContexts()
                    }
                }
            }
        )
    }

    private fun loadMunicipalContexts() {
        // Payment methods are requested, but their result goes to a no-op callback, so only the
        // municipal-contexts result decides what happens next. Both subscriptions go into
        // disposables so onDestroy can dispose them.
        val paymentDisposable = RxSubscribers.subscribeResultSafely(paymentMethodsProcess.getPaymentMethods(), PaymentMethodsIgnoreCallback)
        disposables?.c(paymentDisposable)
        val municipalDisposable = RxSubscribers.subscribeResult(
            municipalProcess.getAllMunicipalContexts(),
            this::onGetAllMunicipalContextsSuccess,
            this::onUnexpectedError
        )
        disposables?.c(municipalDisposable)
    }

    /**
     * Ends the session before leaving, so a failed step never leaves the user signed in on this
     * screen.
     */
    private fun cancelAuthAndExit() {
        authProcess.logout()
        onBackPressed()
    }

    /**
     * Writes the on-screen answers into privacyTerms and uploads them. For example, take [EMPARK
     * with "yes", THIRD with nothing selected, GENERAL, an unknown type]. EMPARK gets termAccepted
     * = true, GENERAL gets the checkbox state, and THIRD and the unknown term are removed, so two
     * terms are sent.
     */
    private fun saveAndAcceptTerms() {

        val removeTerms: MutableList<EOSPrivacyModelObject> = mutableListOf()

        if (privacyTerms != null && privacyTerms!!.privacyModelObjects != null) {
            for (term in privacyTerms!!.privacyModelObjects) {
                if (term.termType.equals(EOSTermsType.EMPARK_COMERCIAL_TERMS.name)) {
                    // A missing radio group means this term's view was never set up, so the term
                    // is removed from the upload, as is one whose group has nothing selected.
                    // Index 0 is "yes".
                    dataUsageGroup?.let { group ->
                        group.getSelectedIndex()?.let { index ->
                            term.termAccepted = index == 0
                        }
                    } ?: removeTerms.add(term)
                }
                else if (term.termType.equals(EOSTermsType.THIRD_COMERCIAL_TERMS.name)) {
                    dataTransferGroup?.let { group ->
                        group.getSelectedIndex()?.let { index ->
                            term.termAccepted = index == 0
                        }
                    } ?: removeTerms.add(term)
                }
                else if (term.termType.equals(EOSTermsType.GENERAL_TERMS.name)) {
                    // GENERAL_TERMS is never removed. If the checkbox is null, the term keeps its
                    // fetched value.
                    generalConditionsCheck?.let { term.termAccepted = it.isChecked }
                }
                else removeTerms.add(term)
            }
        }

        showLoading()

        // Removal changes the shared list itself, so the upload sends the reduced list.
        privacyTerms?.privacyModelObjects?.removeAll(removeTerms)

        EOSRestApi.getInstance().updateUserPrivacyTerms(privacyTerms,
            object : EOSAccountRgpdPrivacyTermsListener {
                override fun onResult(terms: EOSAccountRgpdPrivacyTermsObject?, error: NetworkingError?) {
                    hideLoading()
                    if (error != null) {
                        // The removed terms are put back so a retry starts from the full list.
                        // They are appended at the end, so the list order can change.
                        privacyTerms?.privacyModelObjects?.addAll(removeTerms)
                        this@RGPDRegisterActivity.showError(errorMapper.map(error))
                    } else {
                        // Login starts only after the terms upload succeeds.
                        getTracker().trackEvent(AnalyticsEvent.UserSignInTermsAccepted, true, listOf())
                        loginWithDefaultCredentials()
                    }
                }
            }
        )
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. An
     * IOException is logged and an empty string is returned.
     */
    private fun readTermsHtml(): String =
        try {
            val inputStream = assets.open("TermsAndConditionsForm.html")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            getTracker().logException(e)
            ""
        }

    /**
     * Makes the linkText part of plainText a clickable, underlined span. For example, "Read the
     * app conditions" with linkText "app conditions" gives start 9 and end 23. Tapping it pushes a
     * WebPage screen for url with titleRes, shown in RGPDWebView.
     */
    private fun linkifyTermsText(
        textView: TextViewPlus,
        plainText: String,
        linkText: String,
        titleRes: Int,
        url: String
    ) {
        val spannable = SpannableString(plainText)
        val start = plainText.indexOf(linkText)
        val end = start + linkText.length
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val args = WebScreens.WebPage(
                    url,
                    titleRes,
                    true,
                    true,
                    false,
                    false,
                    RGPDWebView::class.java
                )
                navigator.navigate(this@RGPDRegisterActivity, args, NavigationMode.PUSH)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }
        spannable.setSpan(
            clickableSpan,
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannable
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Takes the payment-methods result and discards it, since only the municipal-contexts result
     * drives navigation.
     */
    private object PaymentMethodsIgnoreCallback : Function1<ApiResult<out List<EOSPaymentMethod>>, Unit> {
        override fun invoke(p1: ApiResult<out List<EOSPaymentMethod>>) {}
    }

}
