/*
 * Biometric authentication contract: check availability and enrollment, start or cancel
 * authentication, handle pause, and show messages.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

interface BiometricsController {
    fun isAvailable(): Boolean
    fun isEnrolled(): Boolean
    fun authenticate(activity: FragmentActivity, biometricsCallback: SetupCallbacks)
    fun cancelAuthentication()
    fun onPause()
    fun showMessage(message: String)
}
