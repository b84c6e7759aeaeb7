/*
 * Wraps the AndroidX biometric prompt behind BiometricsController. authenticate must run first: it
 * binds the manager and prompt to the activity, builds the prompt info and sets state to OK, and
 * until then the availability checks answer false. The nested callback passes prompt outcomes on
 * to SetupCallbacks.
 */
package unnamed

import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.solvezo.empark.R
import java.util.Locale

class BiometricAuthManager(private val stringsManager: LocalizedResources) : BiometricsController {

    /**
     * Stays ERROR until authenticate finishes, and the && in isAvailable and isEnrolled stops on
     * it, so biometricManager is never read while it is still unassigned.
     */
    private var state: AuthState = AuthState.ERROR

    /**
     * These are assigned only in authenticate, and biometricPromptInfo is also reassigned in
     * showMessage, so onPause on a matching brand needs authenticate to have run.
     */
    private lateinit var biometricManager: BiometricManager
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var biometricPromptInfo: BiometricPrompt.PromptInfo

    override fun isAvailable() = state == AuthState.OK &&
                biometricManager.canAuthenticate(BIOMETRIC_WEAK) == BIOMETRIC_SUCCESS

    /**
     * True for every canAuthenticate result except the no-hardware code, so it holds whenever
     * isAvailable does.
     */
    override fun isEnrolled() = state == AuthState.OK &&
                biometricManager.canAuthenticate(BIOMETRIC_WEAK) != BIOMETRIC_ERROR_NO_HARDWARE

    override fun authenticate(activity: FragmentActivity, biometricsCallback: SetupCallbacks) {

        val callback = BiometricAuthCallback(biometricsCallback, this)

        // Rebuilt on every call, so a repeat call binds the prompt to the newest activity and
        // callback.
        biometricManager = BiometricManager.from(activity)
        biometricPrompt = BiometricPrompt(activity, callback)

        biometricPromptInfo = BiometricPrompt.PromptInfo.Builder()
            .setAllowedAuthenticators(BIOMETRIC_WEAK)
            .setTitle(stringsManager.getString(R.string.biometrics_auth_alert_title_message))
            .setNegativeButtonText(stringsManager.getString(R.string.common_cancel_button))
            .build()

        state = AuthState.OK
    }

    override fun cancelAuthentication() {
        biometricPrompt.authenticate(biometricPromptInfo)
    }

    @Suppress("UNUSED_VARIABLE", "HasPlatformType", "unused")
    private class BiometricAuthCallback(
        private val biometricsCallback: SetupCallbacks,
        private val manager: BiometricAuthManager
    ) :
        BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // Every error is reported, and lockout codes also call onAuthenticationLockout after
            // that.
            biometricsCallback.onAuthenticationError()
            if (errorCode == ERROR_LOCKOUT || errorCode == ERROR_LOCKOUT_PERMANENT)
                biometricsCallback.onAuthenticationLockout()
        }

        /**
         * Neither branch calls SetupCallbacks, so a single failed attempt is not reported to the
         * caller.
         */
        override fun onAuthenticationFailed() {
            // On OnePlus devices the prompt is cancelled instead of the default handling
            if (Build.BRAND.lowercase(Locale.getDefault()).contains("oneplus")) {
                manager.biometricPrompt.cancelAuthentication()
            } else {
                super.onAuthenticationFailed()
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            biometricsCallback.onAuthenticationSucceeded()
        }
    }

    /**
     * Only swaps the stored prompt info for one that carries the message as its description, with
     * the same title and cancel text, and nothing is shown here.
     */
    override fun showMessage(message: String) {
        biometricPromptInfo = BiometricPrompt.PromptInfo.Builder()
            .setAllowedAuthenticators(BIOMETRIC_WEAK)
            .setTitle(stringsManager.getString(R.string.biometrics_auth_alert_title_message))
            .setDescription(message)
            .setNegativeButtonText(stringsManager.getString(R.string.common_cancel_button))
            .build()
    }

    override fun onPause() {
        // The prompt is only cancelled on OnePlus devices
        if (Build.BRAND.lowercase(Locale.getDefault()).contains("oneplus")) {
            biometricPrompt.cancelAuthentication()
        }
    }

    enum class AuthState {
        OK, ERROR
    }

    companion object {
        private const val BIOMETRIC_WEAK = 255
        private const val BIOMETRIC_SUCCESS = 0
        private const val BIOMETRIC_ERROR_NO_HARDWARE = 12
        private const val ERROR_LOCKOUT = 7
        private const val ERROR_LOCKOUT_PERMANENT = 9
    }
}
