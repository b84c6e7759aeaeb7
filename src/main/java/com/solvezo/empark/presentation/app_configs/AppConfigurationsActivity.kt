/*
 * Shows user preferences with toggles for PIN, fingerprint and face ID, driven by an injected
 * presenter and a BiometricsController. onCreate attaches the presenter, starts authentication
 * with this activity as the callback and hands the controller to the presenter. The presenter's
 * calls to the set*State methods reveal toggles, set their initial value and install listeners
 * that report back. finishView and hideProgress mark which biometric toggle is pending and cancel
 * authentication. The later success or error callback uses that mark to report the toggle's state
 * to the presenter or to flip the toggle back silently.
 */
package com.solvezo.empark.presentation.app_configs

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.AppConfigurationsBinding
import unnamed.BaseActivity
import unnamed.BiometricsController
import unnamed.AppConfigurationsPresenter
import unnamed.BoundKind
import unnamed.ConfigSection
import unnamed.FinishableView
import unnamed.SetupCallbacks
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets

class AppConfigurationsActivity : BaseActivity(), FinishableView, SetupCallbacks {

    private var screenConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_user_preferences) }
    )

    @Inject
    lateinit var presenter: AppConfigurationsPresenter

    @Inject
    lateinit var biometricsHandler: BiometricsController

    /**
     * Target of the next authentication callback: PAYMENT means faceIdToggle, AUTHENTICATION means
     * fingerprintToggle, and null means callbacks do nothing; it stays set after a callback is
     * handled.
     */
    private var pendingSection: ConfigSection? = null
    private lateinit var binding: AppConfigurationsBinding

    override fun getToolbarConfig(): TopBarState? = screenConfig

    override fun setToolbarConfig(screenConfig: TopBarState?) {
        this.screenConfig = screenConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Injection must come before the following lines, since reading an unset lateinit
        // presenter or biometricsHandler throws.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        // Authentication outcomes arrive at this activity's onAuthenticationSucceeded,
        // onAuthenticationError and onAuthenticationLockout.
        biometricsHandler.authenticate(activity = this, biometricsCallback = this)
        presenter.setupBiometrics(biometricsHandler)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        biometricsHandler.onPause()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun createContentView(): View {
        return AppConfigurationsBinding.inflate(layoutInflater).also { binding = it }.root
    }

    override fun applyInsets() {
        // Only the bottom inset is applied, as padding on the scroll view.
        binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun showContent() {
        binding.fingerprintToggle.setCheckedWithoutListener(false)
    }

    override fun onAuthenticationLockout() {
        showError(stringProvider().getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    override fun setVisibleState(initialState: Boolean) {
        binding.biometricsLabel.visibility = View.VISIBLE
        binding.fingerprintToggle.apply {
            visibility = View.VISIBLE
            applyChecked(state = initialState)
            // Installed after applyChecked, so setting the initial state cannot reach the
            // presenter through this new listener.
            setOnToggleListener { presenter.setBiometricsEnabled(biometricsHandler, it) }
        }
    }

    override fun setEnabledState(initialState: Boolean) {
        binding.pinLabel.visibility = View.VISIBLE
        binding.pinToggle.apply {
            visibility = View.VISIBLE
            applyChecked(state = initialState)
            setOnToggleListener { presenter.onPinToggled(it) }
        }
    }

    override fun showEmpty() {
        binding.faceIdToggle.setCheckedWithoutListener(false)
    }

    override fun showError() {
        showError(getString(R.string.user_preferences_no_biometrics_alert_body))
    }

    override fun setCheckedState(initialState: Boolean) {
        // biometricsLabel is shared with setVisibleState, so either call reveals it.
        binding.biometricsLabel.visibility = View.VISIBLE
        binding.faceIdToggle.apply {
            visibility = View.VISIBLE
            applyChecked(state = initialState)
            setOnToggleListener { presenter.setBiometricsChecked(biometricsHandler, it) }
        }
    }

    override fun finishView() {
        // Set before cancelling, so that a later success or error callback is routed to
        // faceIdToggle.
        pendingSection = ConfigSection.PAYMENT
        biometricsHandler.cancelAuthentication()
    }

    override fun onAuthenticationError() {
        // On error the pending toggle is flipped back, and this method does not call the
        // presenter; for example, AUTHENTICATION flips fingerprintToggle.
        when (pendingSection) {
            ConfigSection.PAYMENT -> binding.faceIdToggle.toggleSilently()
            ConfigSection.AUTHENTICATION -> binding.fingerprintToggle.toggleSilently()
            null -> {}
        }
    }

    override fun hideProgress() {
        pendingSection = ConfigSection.AUTHENTICATION
        biometricsHandler.cancelAuthentication()
    }

    override fun onAuthenticationSucceeded() {
        // Reports the pending toggle's current isChecked; for example, PAYMENT with faceIdToggle
        // checked calls onFaceIdToggled(true).
        when (pendingSection) {
            ConfigSection.PAYMENT -> presenter.onFaceIdToggled(binding.faceIdToggle.isChecked)
            ConfigSection.AUTHENTICATION -> presenter.onFingerprintToggled(binding.fingerprintToggle.isChecked)
            null -> {}
        }
    }
}
