/*
 * Splash view contract: handle an intent held through a weak reference, then navigate onward.
 */
package unnamed

import android.content.Intent

import java.lang.ref.WeakReference

interface SplashContract : ViewContract {
    fun handleIntent(intentRef: WeakReference<Intent>, retryCount: Int, isInitializationDone: Boolean)
    fun navigateNext()
}
