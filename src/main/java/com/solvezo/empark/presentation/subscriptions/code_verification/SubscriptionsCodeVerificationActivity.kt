/*
 * Shows the screen where the user types the emailed code that verifies a subscription purchase. It
 * reads the flow type and verification info from the launching intent, binds the header, code
 * input and buttons, and passes submit and resend clicks to the presenter. The presenter answers
 * through the VerificationView callbacks. showCodeError marks the input, showResendBlockedUntil
 * stores a new block time and restarts the countdown, and hideProgress returns the operation id
 * with RESULT_OK and closes the screen. verificationInfo is the state shared by the clicks and the
 * resend refresh, and click subscriptions live in disposables from onCreate until onDestroy.
 */
package com.solvezo.empark.presentation.subscriptions.code_verification

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.TimerLabelComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import java.io.Serializable
import javax.inject.Inject
import kotlinx.datetime.LocalDateTime
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.CodeVerificationInfo
import unnamed.CodeVerificationInfoVSO
import unnamed.PurchaseFlowType
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.SubscriptionCodeResendEvent
import unnamed.SubscriptionCodeScreenViewEvent
import unnamed.SubscriptionCodeSubmitEvent
import unnamed.SubscriptionsCodeVerificationBinding
import unnamed.SubscriptionsCodeVerificationPresenter
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VerificationView
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.toLocalDateTime
import unnamed.toPaymentSummaryModel

class SubscriptionsCodeVerificationActivity :
    BaseActivity(),
    VerificationView {
    /**
     * Injected in onCreate, before attachView, so this lateinit property is set before any
     * presenter call.
     */
    @Inject lateinit var presenter: SubscriptionsCodeVerificationPresenter

    /**
     * Stays null when the intent lacks the extra and is passed to the presenter as is.
     */
    private var verificationType: PurchaseFlowType? = null
    /**
     * Replaced by a copy whenever the resend block changes; null means the screen showed the
     * generic error instead of binding.
     */
    private var verificationInfo: CodeVerificationInfo? = null
    /**
     * Holds the click bindings; setupClickListeners binds nothing while it is null, for example
     * after onDestroy.
     */
    private var disposables: CompositeDisposable? = null
    private var toolbarConfig: TopBarState? = null

    private lateinit var binding: SubscriptionsCodeVerificationBinding

    init {
        // Runs at construction, before onCreate; the title is a lambda, so the string lookup
        // happens only when the lambda is invoked.
        toolbarConfig = TopBarState().update(
            title = { stringProvider().getString(R.string.vc_title_subscriptions_code_verification) },
            firstControl = AppBarControl(
                icon = R.drawable.ic_help_s,
                action = { navigateToSubscriptions() }
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before presenter.attachView below, or reading the lateinit presenter
        // throws.
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        disposables = CompositeDisposable()
        presenter.attachView(this)

        verificationType = intent.getSerializableCompat(
            ScreenArgumentKey.SUBSCRIPTIONS_CODE_VERIFICATION_TYPE.key,
            PurchaseFlowType::class.java
        )
        // The extra arrives in its VSO form and is mapped to the model used by the rest of this
        // class.
        verificationInfo = intent.getSerializableCompat(
            ScreenArgumentKey.SUBSCRIPTIONS_VERIFICATION_REQUIRED_INFO.key,
            CodeVerificationInfoVSO::class.java
        )?.toPaymentSummaryModel()
        // Restores the code typed before recreation; it is empty on first launch.
        val verificationCode = savedInstanceState?.getString(VERIFICATION_CODE_KEY).orEmpty()

        // The local copy allows a smart cast, which the mutable property does not.
        val verificationInfo = verificationInfo
        if (verificationInfo != null) {
            bindVerificationInfo(verificationInfo, verificationCode)
        } else {
            showGenericError()
        }
    }

    override fun applyInsets() {
        // Left empty
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun createContentView(): View = SubscriptionsCodeVerificationBinding.inflate(layoutInflater).also {
        // Every later use of binding relies on createContentView having run first.
        binding = it
    }.root

    override fun onDestroy() {
        presenter.onDestroy()
        disposables?.dispose()
        disposables = null
        super.onDestroy()
    }

    override fun showCodeError(error: String) {
        // Submit stays disabled until the next edit, because onInputChanged clears the error and
        // re-checks completeness.
        binding.codeInput.error = error
        binding.submitButton.isEnabled = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate with getString under the same key.
        outState.putSerializable(
            VERIFICATION_CODE_KEY,
            binding.codeInput.inputText
        )
        super.onSaveInstanceState(outState)
    }

    override fun showResendBlockedUntil(resendBlockedUntil: LocalDateTime) {
        // The new block time replaces the stored one, so a later verify or resend call receives
        // the updated copy.
        binding.codeInput.inputText = ""
        verificationInfo = verificationInfo?.copy(resendBlockedUntil = resendBlockedUntil)
        refreshResendState()
    }

    /**
     * Despite its name, this reports success: it puts the operation id into the result intent,
     * sets RESULT_OK and closes the screen, so the notice screen's launcher receives it.
     */
    override fun hideProgress() {
        val verificationInfo = verificationInfo
        if (verificationInfo != null) {
            val result = Intent().putExtra(
                ScreenArgumentKey.OPERATION_ID.key,
                verificationInfo.operationId
            )
            setResult(Activity.RESULT_OK, result)
            // Calls super directly so this class's onActivityExit override does not also apply
            // ACTIVITY_EXIT. MODAL_EXIT matches the notice screen's modal entry.
            super.onActivityExit()
            navigator().applyTransition(this, TransitionType.MODAL_EXIT)
        } else {
            showGenericError()
        }
    }

    override fun onActivityExit() {
        super.onActivityExit()
        // The plain exit path, such as back or close, sets no result here.
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    private fun navigateToSubscriptions() {
        // Despite the function name, the help icon opens the FAQ route for the subscriptions path.
        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute(ScreenPath.SUBSCRIPTIONS)
        )
    }

    private fun setupCodeInput(code: String?, codeLength: Int) {
        binding.codeInput.run {
            configure(codeLength, code.orEmpty(), 2)
            // The IME action goes through the same submit click, including its analytics event.
            onImeActionPressed = { binding.submitButton.performClick() }
            // Each edit re-evaluates the submit button and clears any error set by showCodeError.
            onInputChanged = {
                refreshSubmitState()
                binding.codeInput.error = null
            }
        }
    }

    private fun setupHeader(email: String) {
        binding.header.setup(
            ContentHeaderComponent.HeaderContent.TitleSubtitle(
                title = stringProvider().getString(R.string.subscriptions_code_verification_header_title),
                subtitle = stringProvider().getString(R.string.subscriptions_code_verification_header_subtitle)
                    .format(email)
            )
        )
    }

    private fun bindVerificationInfo(
        verificationInfo: CodeVerificationInfo,
        code: String?
    ) {
        setupHeader(verificationInfo.emailHint)
        // The input must be configured before refreshSubmitState, which reads its completeness.
        setupCodeInput(code, verificationInfo.codeLength)
        setupClickListeners()
        refreshResendState()
        refreshSubmitState()
        eventsFacade.dispatchNavigationEvent(SubscriptionCodeScreenViewEvent())
    }

    private fun setupClickListeners() {
        disposables?.let { disposables ->
            disposables.bindClick(binding.mainContent) {
                // Tapping the background dismisses the keyboard and removes focus from the code
                // field.
                hideKeyboard()
                binding.codeInput.clearFocus()
            }
            disposables.bindClick(binding.submitButton) {
                eventsFacade.dispatchActionEvent(SubscriptionCodeSubmitEvent())
                // Sends the current verificationInfo, which may be the copy updated by
                // showResendBlockedUntil.
                presenter.verifyCode(verificationType, verificationInfo, binding.codeInput.inputText)
            }
            disposables.bindClick(binding.resendButton) {
                eventsFacade.dispatchActionEvent(SubscriptionCodeResendEvent())
                presenter.resendCode(verificationType, verificationInfo)
            }
        }
    }

    private fun refreshSubmitState() {
        // The button is enabled exactly when codeInput.isComplete() returns true.
        binding.submitButton.isEnabled = binding.codeInput.isComplete()
    }

    private fun refreshResendState() {
        // Does nothing when verificationInfo is null. Otherwise it either shows the resend button
        // or hides it and shows the blocked message with a countdown.
        verificationInfo?.let { info ->
            if (info.canResend()) {
                binding.resendButton.visibility = View.VISIBLE
                binding.resendBlockedMessage.visibility = View.GONE
                binding.timer.reset()
            } else {
                binding.resendButton.visibility = View.GONE
                binding.resendBlockedMessage.visibility = View.VISIBLE
                // Refresh state when resend is available again.
                binding.timer.setup(
                    TimerLabelComponent.TimerConfig.Countdown(info.resendBlockedUntil.toLocalDateTime()) {
                        // When the countdown ends, this runs again, and canResend decides whether
                        // to show the button or start another countdown.
                        refreshResendState()
                    }
                )
            }
        }
    }

    companion object {
        /**
         * Bundle key for the partly typed code.
         */
        private const val VERIFICATION_CODE_KEY = "VERIFICATION_CODE_KEY"
    }
}

// The typed getSerializableExtra overload is only available from API 33.
@Suppress("DEPRECATION")
private fun <T : Serializable> Intent.getSerializableCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // API 33 and above use the typed overload.
        getSerializableExtra(key, clazz)
    } else {
        // Below API 33, a value of the wrong type yields null rather than a ClassCastException.
        getSerializableExtra(key)?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
    }
