/*
 * Asks the user to authenticate with the system biometric prompt and finishes with RESULT_OK once
 * authentication succeeds. onCreate builds a BiometricPrompt on the main executor and shows it at
 * once. The authenticate button builds and shows a new prompt on every tap. The allowed
 * authenticators depend on the API level and on whether canAuthenticate reports success. Below API
 * 29, or on API 29 when the keyguard is not secure or device credentials are wanted, no prompt is
 * shown. Errors and failed attempts are only logged, and onStop cancels and drops the current
 * prompt.
 */
package com.solvezo.empark.presentation.shared.biometrics

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import io.reactivex.disposables.CompositeDisposable
import unnamed.BaseActivity
import unnamed.BiometricAuthenticationBinding
import unnamed.RxUtils
import unnamed.bindClick

class BiometricAuthenticationActivity : BaseActivity() {
    private lateinit var binding: BiometricAuthenticationBinding
    /**
     * Replaced by each initBiometricPrompt call and set to null by releasePrompt; authenticate
     * shows nothing while it is null.
     */
    private var biometricPrompt: BiometricPrompt? = null
    private var authInProgress = false
    private var disposables: CompositeDisposable? = null

    companion object {
        private const val ANON_TAG = "Authentication"
    }

    override fun createContentView(): View {
        binding = BiometricAuthenticationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        // Not used in this activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disposables = CompositeDisposable()

        TelparkApplication.appComponent().inject(this)
        // The first prompt is shown during onCreate, without waiting for a tap.
        initBiometricPrompt()

        disposables?.apply {
            // Tapping the button builds and shows a new prompt, for example after an error or a dismissal.
            bindClick(binding.authenticateButton) { initBiometricPrompt() }
        }
    }

    override fun onAfterLayout() {
        // not used in this activity
    }

    override fun onDestroy() {
        super.onDestroy()
        RxUtils.disposeSafely(disposables)
        disposables = null
    }

    override fun onStop() {
        super.onStop()
        // onStart builds no new prompt, so after coming back the user has to tap the button to get
        // one.
        releasePrompt()
    }

    /**
     * Used on API 30 and up. When device credentials are wanted, only DEVICE_CREDENTIAL is allowed
     * and no negative button is set. Otherwise only BIOMETRIC_STRONG is allowed, with a Cancel
     * negative button, which the AndroidX library requires when device credential is not allowed.
     */
    private fun applyPromptForDeviceCredential(promptInfoBuilder: BiometricPrompt.PromptInfo.Builder, allowDeviceCredentials: Boolean): BiometricPrompt.PromptInfo.Builder {
        if (allowDeviceCredentials) {
            promptInfoBuilder.setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
        } else {
            promptInfoBuilder.setNegativeButtonText(stringProvider().getString(R.string.common_cancel_button))
            promptInfoBuilder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        return promptInfoBuilder
    }

    /**
     * Used on API 29 only. It returns null when device credentials are wanted, so no prompt
     * appears. Otherwise it sets the numeric authenticator value and the Cancel button.
     */
    private fun applyPromptForApi29(promptInfoBuilder: BiometricPrompt.PromptInfo.Builder, allowDeviceCredentials: Boolean): BiometricPrompt.PromptInfo.Builder? {
        return if (allowDeviceCredentials) {
            null
        } else {
            promptInfoBuilder.setAllowedAuthenticators(15)
            promptInfoBuilder.setNegativeButtonText(stringProvider().getString(R.string.common_cancel_button))
            promptInfoBuilder
        }
    }

    @Suppress("DEPRECATION")
    private fun buildPromptInfo(activity: Activity, allowDeviceCredentials: Boolean): BiometricPrompt.PromptInfo.Builder? {
        val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(stringProvider().getString(R.string.biometrics_auth_alert_title_message))
        // Only the API 29 branch reads the keyguard state; on a device without a secure lock
        // screen that branch is skipped and null is returned.
        val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // Example: on API 31, a non-zero canAuthenticate status gives a builder that allows device
        // credentials; on API 28 this returns null whatever the flag.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            applyPromptForDeviceCredential(promptInfoBuilder, allowDeviceCredentials)
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && keyguardManager.isDeviceSecure) {
            applyPromptForApi29(promptInfoBuilder, allowDeviceCredentials)
        } else {
            null
        }
    }

    private fun authenticate(allowDeviceCredentials: Boolean) {
        val promptInfoBuilder = buildPromptInfo(activity = this, allowDeviceCredentials)

        // A null builder means nothing is shown, and the screen waits for a tap on the button.
        promptInfoBuilder?.let {
            // The safe call skips authentication when biometricPrompt is null.
            biometricPrompt?.authenticate(it.build())
        }
    }

    private fun initBiometricPrompt() {
        val executor = ContextCompat.getMainExecutor(this)
        authInProgress = true

        biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // An error, including the user cancelling the prompt, is only logged; the activity
                // stays open with no result set.
                Log.d(ANON_TAG, "Biometric error: $errString")
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // The result is set before finish, so the caller receives RESULT_OK.
                setResult(RESULT_OK)
                finish()
                authInProgress = false
            }

            override fun onAuthenticationFailed() {
                // A rejected attempt is only logged, and the prompt stays up for another try.
                Log.d(ANON_TAG, "Biometric authentication failed")
            }
        })

        // Example: a non-zero status sets allowDeviceCredentials to true, which shows a
        // device-credential prompt on API 30 and up but no prompt at all on API 29.
        val canAuthenticateCompat = BiometricManager.from(this)
        // Fall back to device credentials when strong biometrics are not available (0 = success)
        authenticate(allowDeviceCredentials = (canAuthenticateCompat.canAuthenticate(15) != 0))
    }

    private fun releasePrompt() {
        // Dismisses any prompt on screen before the reference is dropped, so a later
        // initBiometricPrompt builds a new one.
        biometricPrompt?.cancelAuthentication()
        biometricPrompt = null
    }
}
