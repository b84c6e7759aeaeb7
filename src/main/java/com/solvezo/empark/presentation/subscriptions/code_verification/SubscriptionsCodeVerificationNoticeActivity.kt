/*
 * Shows a notice before code verification: it puts the email hint into the title and offers a
 * continue button and a support button. Flow type and verification info come from the intent. If
 * either is missing, a generic error is shown and no buttons are bound. The continue button opens
 * the code verification screen for a result, and resultLauncher copies the returned intent as this
 * screen's RESULT_OK and exits, so the caller gets the operation id. Entry and exit use the modal
 * transitions.
 */
package com.solvezo.empark.presentation.subscriptions.code_verification

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import java.io.Serializable
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BaseScreenView
import io.reactivex.disposables.CompositeDisposable
import unnamed.CodeVerificationInfo
import unnamed.LoadingView
import unnamed.CodeVerificationInfoVSO
import unnamed.PurchaseFlowType
import unnamed.ScreenArgumentKey
import unnamed.SubscriptionIdentityOpenedEvent
import unnamed.SubscriptionIdentityValidationFeature
import unnamed.SubscriptionNoticeCtaEvent
import unnamed.SubscriptionsCodeVerificationNoticeBinding
import unnamed.SubscriptionsRoute
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.disposeSafely
import unnamed.ActivityResultHelper
import unnamed.bindClick
import unnamed.toPaymentSummaryDto
import unnamed.toPaymentSummaryModel

class SubscriptionsCodeVerificationNoticeActivity :
    BaseActivity(),
    BaseScreenView,
    LoadingView {
    /**
     * Registered when the object is constructed. It forwards the intent it receives, which carries
     * the operation id from the verification screen, and then closes with the modal exit.
     */
    private val resultLauncher = ActivityResultHelper.register(this) { resultIntent: Intent? ->
        setResult(Activity.RESULT_OK, resultIntent)
        onActivityExit()
    }

    private var disposables: CompositeDisposable? = null
    private var toolbarConfig: TopBarState? = null

    private lateinit var binding: SubscriptionsCodeVerificationNoticeBinding

    init {
        // The close icon takes the same exit path as the result callback.
        toolbarConfig = TopBarState().update(
            title = { stringProvider().getString(R.string.vc_title_subscriptions_code_verification_notice) },
            backControl =
            AppBarControl(
                icon = R.drawable.ic_close_s,
                action = { onActivityExit() }
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with MODAL_EXIT in onActivityExit.
        navigator().applyTransition(this, TransitionType.MODAL_ENTER)

        // Must exist before bindNotice binds its clicks.
        disposables = CompositeDisposable()
        val operationType = intent.getSerializableCompat(
            ScreenArgumentKey.SUBSCRIPTIONS_CODE_VERIFICATION_TYPE.key,
            PurchaseFlowType::class.java
        )
        val noticeInfo = intent.getSerializableCompat(
            ScreenArgumentKey.SUBSCRIPTIONS_VERIFICATION_REQUIRED_INFO.key,
            CodeVerificationInfoVSO::class.java
        )?.toPaymentSummaryModel()

        // Both extras are required; the screen-opened event below is dispatched either way.
        if (operationType != null && noticeInfo != null) {
            bindNotice(operationType, noticeInfo)
        } else {
            showGenericError()
        }

        eventsFacade.dispatchNavigationEvent(SubscriptionIdentityOpenedEvent())
    }

    override fun applyInsets() {
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun createContentView(): View = SubscriptionsCodeVerificationNoticeBinding.inflate(layoutInflater).also {
        binding = it
    }.root

    override fun onDestroy() {
        disposables?.dispose()
        disposables = null
        super.onDestroy()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    private fun openVerificationResult(operationType: PurchaseFlowType, noticeInfo: CodeVerificationInfo) {
        eventsFacade.dispatchActionEvent(SubscriptionNoticeCtaEvent())
        // The model is converted back with toPaymentSummaryDto before it is passed in the route,
        // together with the same flow type.
        navigator().navigateForResult(
            this,
            SubscriptionsRoute.CodeVerificationRoute(operationType, noticeInfo.toPaymentSummaryDto()),
            resultLauncher
        )
    }

    private fun contactSupport() {
        // Logs an analytics event before opening the support chat.
        eventsFacade.dispatchActionEvent(SubscriptionIdentityValidationFeature())
        intercomFacade.showSupport()
    }

    private fun bindNotice(
        operationType: PurchaseFlowType,
        noticeInfo: CodeVerificationInfo
    ) {
        // The email hint fills the title's format placeholder.
        binding.title.text = stringProvider().getString(R.string.subscriptions_code_verification_notice_title).format(
            noticeInfo.emailHint
        )
        // Click bindings are skipped when disposables is null; each one is disposed in onDestroy.
        disposables?.let { disposables ->
            disposables.bindClick(binding.ctaButton) {
                openVerificationResult(operationType, noticeInfo)
            }
        }
        disposables?.let { disposables ->
            disposables.bindClick(binding.supportButton) {
                contactSupport()
            }
        }
    }
}

// The typed getSerializableExtra overload is only available from API 33.
@Suppress("DEPRECATION")
private fun <T : Serializable> Intent.getSerializableCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // API 33 and above use the typed overload.
        getSerializableExtra(key, clazz)
    } else {
        // Below API 33, a value of the wrong type yields null instead of throwing.
        getSerializableExtra(key)?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
    }
