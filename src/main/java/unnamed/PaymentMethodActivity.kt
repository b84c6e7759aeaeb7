/*
 * Web-view screen for adding a payment method. It sets up the top bar, posts encoded form data to
 * the form URL, and reads the status parameter of intercepted URLs. A passing status records an
 * analytics attribute and finishes with success, while a missing or failing status shows a default
 * error. Enter and exit transitions depend on whether the toolbar is modal.
 */
package unnamed

import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.shared.webviews.AuthenticatedWebViewActivity
import javax.inject.Inject

abstract class PaymentMethodActivity : AuthenticatedWebViewActivity() {

    @Inject lateinit var emmaFacade: AnalyticsTracker

    /**
     * The top bar is configured before super.onCreate, and emmaFacade is injected only afterwards,
     * so reading it during super.onCreate would throw the lateinit access error.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val topBarState = getToolbarConfig()
        topBarState?.let { state ->
            val appBarType = readAppBarType()
            // A modal app bar gets a close icon, and any other type, including the STANDARD
            // fallback, gets a back arrow.
            val icon = when (appBarType) {
                AppBarType.MODAL -> R.drawable.ic_close_s
                else -> R.drawable.ic_back_android_s
            }
            val appBarControl = AppBarControl(
                icon = icon,
                action = { onBackPressedDispatcher.onBackPressed() },
            )
            state.update({ getScreenTitle() }, appBarControl)
        }
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
    }

    private fun readAppBarType(): AppBarType {
        // From TIRAMISU on, the typed getSerializableExtra is used. Older versions use the
        // deprecated call with a safe cast, so an extra of the wrong type becomes null and falls
        // back to STANDARD.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.APP_BAR_TYPE.key,
                AppBarType::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ScreenArgumentKey.APP_BAR_TYPE.key) as? AppBarType
        } ?: AppBarType.STANDARD
    }

    override fun onActivityEnter() {
        // The transition reads the type from the toolbar config, not from the intent extra that
        // chose the icon.
        when (TopBarState.typeOf(getToolbarConfig())) {
            AppBarType.MODAL -> {
                navigator().applyTransition(this@PaymentMethodActivity, TransitionType.MODAL_ENTER)
            }

            else -> {
                navigator().applyTransition(this@PaymentMethodActivity, TransitionType.ACTIVITY_ENTER)
            }
        }
    }

    override fun onActivityExit() {
        when (TopBarState.typeOf(getToolbarConfig())) {
            AppBarType.MODAL -> {
                navigator().applyTransition(this@PaymentMethodActivity, TransitionType.MODAL_EXIT)
            }

            else -> {
                navigator().applyTransition(this@PaymentMethodActivity, TransitionType.ACTIVITY_EXIT)
            }
        }
    }

    override fun getScreenTitle(): String = getString(R.string.paymentmethod_paymentmethod_label)
    override fun getExtraFormData(): String? = ClientTokenProvider.token()
    override fun loadFormData() {
        // Only a NullPointerException from building the form data is caught; it is logged and a
        // generic error is shown instead of posting.
        try {
            // The data is built on the calling thread, but WebView calls must run on the UI
            // thread.
            buildEncodedFormData().let { postData ->
                runOnUiThread { postEncodedFormData(postData) }
            }
        } catch (exception: NullPointerException) {
            eventsFacade.logError(exception)
            showGenericError()
        }
    }

    override fun onUrlIntercepted(url: String) {
        val urlParams = Uri.parse(url).getQueryParameter("status")
        if (urlParams == null || !urlParams.isOkStatus()) {
            showErrorDialog(responseHandler.getValue(ErrorCause.ERROR_DEFAULT, this))
            onLoadingStatusChanged(false)
        } else {
            onLoadingStatusChanged(true)
            emmaFacade.setCustomAttribute(
                FormFieldLabel.ADD_PAYMENT_METHOD,
                YesNoLabel(true).toLabel(),
            )
            finishOk()
        }
    }

    private fun postEncodedFormData(encodedFormData: String) {
        // The encoded string is sent as the POST body in UTF-8 bytes, Kotlin's default charset for
        // toByteArray.
        webView.postUrl(url, encodedFormData.toByteArray())
    }

    companion object
}
