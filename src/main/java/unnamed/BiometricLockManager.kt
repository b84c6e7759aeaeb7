/*
 * Locks the app behind BiometricAuthenticationActivity each time the process returns to the
 * foreground. It observes the process lifecycle: onStart resets authState and, unless the held
 * activity is the splash, registers a result launcher on that activity and launches authentication
 * if needed, while onStop cancels any prompt. Activities are held only through a weak reference,
 * which the attach methods replace. The launcher's result sets authState to AUTHENTICATED on
 * RESULT_OK and back to UNAUTHENTICATED otherwise.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.solvezo.empark.presentation.home.HomeActivity
import com.solvezo.empark.presentation.shared.biometrics.BiometricAuthenticationActivity
import com.solvezo.empark.presentation.splash.SplashActivity
import java.lang.ref.WeakReference

internal class BiometricLockManager(private val preferences: PreferenceStores) :
    ActivityLifecycleListener,
    DefaultLifecycleObserver {

    private var activityRef: WeakReference<FragmentActivity>? = null
    private var biometricPrompt: BiometricPrompt? = null
    private var authLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * DURING_AUTHENTICATION is set before launching, so repeated calls to authenticateIfNeeded do
     * not start a second screen before the result arrives.
     */
    private var authState: AuthState = AuthState.UNAUTHENTICATED

    init {
        // Attach this manager's lifecycle callbacks to the process lifecycle
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /** Checks if authentication is needed and starts it if so. */
    private fun authenticateIfNeeded() {
        if (shouldAuthenticate()) {
            authState = AuthState.DURING_AUTHENTICATION
            launchAuthentication()
        }
    }

    /** Cancels and clears any active biometric prompt. */
    private fun cancelPrompt() {
        biometricPrompt?.cancelAuthentication()
        biometricPrompt = null
    }

    /** Whether the user has enabled biometric authentication. */
    private fun isBiometricEnabled(): Boolean {
        return preferences.localStorage.isLoggedIn()
    }

    /** Whether a user is saved (logged in). */
    private fun hasSavedUser(): Boolean {
        return preferences.sessionPreferences.username != null
    }

    /** Checks whether [BiometricAuthenticationActivity] is currently on top. */
    private fun isBiometricActivityOnTop(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the first app task is checked; with no tasks the name is null and the method
        // returns false.
        val topActivity =
            activityManager.appTasks.firstOrNull()?.taskInfo?.topActivity?.className
        return topActivity == BiometricAuthenticationActivity::class.java.name
    }

    private fun setUnauthenticated() {
        authState = AuthState.UNAUTHENTICATED
    }

    private fun setAuthenticated() {
        authState = AuthState.AUTHENTICATED
        biometricPrompt?.cancelAuthentication()
    }

    private fun registerAuthLauncher(activity: FragmentActivity) {
        // The previous launcher is unregistered so that only the one on the latest activity
        // delivers results.
        authLauncher?.unregister()
        authLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) setAuthenticated() else setUnauthenticated()
        }
    }

    private fun shouldAuthenticate(): Boolean {
        // Authentication starts only from UNAUTHENTICATED, which onStart or a non-OK result
        // restores.
        if (!isAuthRequired() || authState != AuthState.UNAUTHENTICATED) return false

        val activity = activityRef?.get() ?: return false
        val manager = BiometricManager.from(activity)

        val canBiometrics =
            manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        val canDevice =
            manager.canAuthenticate(BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS

        // Example: a device with no strong biometrics but with a PIN set gives canDevice true, so
        // authentication still starts unless the authentication screen is already on top.
        return (canBiometrics || canDevice) && !isBiometricActivityOnTop(activity)
    }

    private fun isAuthRequired(): Boolean = hasSavedUser() && isBiometricEnabled()

    private fun launchAuthentication() {
        activityRef?.get()?.let { activity ->
            val intent = Intent(activity, BiometricAuthenticationActivity::class.java)
            authLauncher?.launch(intent)
        }
    }

    /** Attaches the [HomeActivity] as the reference for biometric authentication. */
    override fun attachHomeActivity(activity: HomeActivity) {
        activityRef = WeakReference(activity)
        registerAuthLauncher(activity)
        // Unlike attachActivity, which only swaps the reference, attaching the home activity
        // checks for authentication at once.
        authenticateIfNeeded()
    }

    /** Attaches a general [FragmentActivity] as the current authentication host. */
    override fun attachActivity(activity: FragmentActivity) {
        activityRef = WeakReference(activity)
    }

    /** Called when the app process starts (foreground). */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Reset authentication state whenever the app enters the foreground
        authState = AuthState.UNAUTHENTICATED
        activityRef?.get()?.let { activity ->
            if (activity is SplashActivity) return
            registerAuthLauncher(activity)
            authenticateIfNeeded()
        }
    }

    /** Called when the app process stops (background). */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // authState is not reset here; the next onStart resets it.
        cancelPrompt()
    }
}
