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
import unnamed.BaseActivity
import unnamed.BiometricAuthenticationBinding
import unnamed.RxUtils
import unnamed.XK
import unnamed.dH
import unnamed.gl
import unnamed.hl

/**
 * Asks for a strong biometric, or the device credential when no strong biometric is available.
 * Only a successful authentication sets RESULT_OK and finishes.
 */
class BiometricAuthenticationActivity : BaseActivity() {
    private lateinit var binding: BiometricAuthenticationBinding
    private var biometricPrompt: hl? = null
    private var authInProgress = false
    private var disposables: dH? = null

    companion object {
        private const val ANON_TAG = "Authentication"
    }

    override fun d8(): View {
        binding = BiometricAuthenticationBinding.c(layoutInflater)
        return binding.b()
    }

    override fun I8() {
        // Not used in this activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disposables = dH()

        TelparkApplication.m.a().J(this)
        initBiometricPrompt()

        disposables?.apply {
            // Tapping b builds and shows a new prompt, for example after an error or a dismissal.
            RxUtils.i(disposable = this, view = binding.b) { initBiometricPrompt() }
        }
    }

    override fun m8() {
        // not used in this activity
    }

    override fun onDestroy() {
        super.onDestroy()
        RxUtils.o(disposables)
        disposables = null
    }

    override fun onStop() {
        super.onStop()
        // The reference is nulled, so a later authenticate call does nothing until
        // initBiometricPrompt runs again.
        releasePrompt()
    }

    private fun applyPromptForDeviceCredential(promptInfoBuilder: hl.d.a, allowDeviceCredentials: Boolean): hl.d.a {
        if (allowDeviceCredentials) {
            // 32768: device credential authenticator
            promptInfoBuilder.b(32768)
        } else {
            // The cancel button text is set only in the biometric-only branch.
            promptInfoBuilder.c(B8().getString(R.string.common_cancel_button))
            // 15: strong biometric authenticator
            promptInfoBuilder.b(15)
        }
        return promptInfoBuilder
    }

    /**
     * On API 29, device-credential mode returns null, so no prompt is shown.
     */
    private fun applyPromptForApi29(promptInfoBuilder: hl.d.a, allowDeviceCredentials: Boolean): hl.d.a? {
        return if (allowDeviceCredentials) {
            null
        } else {
            promptInfoBuilder.b(15)
            promptInfoBuilder.c(B8().getString(R.string.common_cancel_button))
            promptInfoBuilder
        }
    }

    @Suppress("DEPRECATION")
    private fun buildPromptInfo(activity: Activity, allowDeviceCredentials: Boolean): hl.d.a? {
        val promptInfoBuilder = hl.d.a()
            .e(B8().getString(R.string.biometrics_auth_alert_title_message))
        val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // Below API 29, or on API 29 without a secure lock screen, the result is null and no
        // prompt appears.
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

        // A null builder means nothing is shown, and the screen waits for a tap on b.
        promptInfoBuilder?.let {
            biometricPrompt?.a(it.a())
        }
    }

    private fun initBiometricPrompt() {
        val executor = XK.j(this)
        authInProgress = true

        biometricPrompt = hl(this, executor, object : hl.a() {
            // Errors and failed attempts are only logged. The screen stays open without a result.
            override fun a(errorCode: Int, errString: CharSequence) {
                Log.d(ANON_TAG, "Biometric error: $errString")
            }

            override fun c(result: hl.b) {
                // The result is set before finish so that the caller receives it.
                setResult(RESULT_OK)
                finish()
                authInProgress = false
            }

            override fun b() {
                Log.d(ANON_TAG, "Biometric authentication failed")
            }
        })

        val canAuthenticateCompat = gl.g(this)
        // Fall back to device credentials when strong biometrics are not available (0 = success)
        authenticate(allowDeviceCredentials = (canAuthenticateCompat.a(15) != 0))
    }

    private fun releasePrompt() {
        biometricPrompt?.c()
        biometricPrompt = null
    }
}
