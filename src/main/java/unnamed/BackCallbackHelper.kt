/*
 * Wraps an optional dismiss lambda in an OnBackInvokedCallback and adds or removes that callback
 * on the dispatcher found from a view, at overlay priority. Both calls take the callback as Any?
 * and act only when it is an OnBackInvokedCallback; unregistering needs the same instance that was
 * registered.
 */
package unnamed

import android.view.View
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

/**
 * Shared helper for registering Android Back callbacks (API 33+) on a view's
 * [OnBackInvokedDispatcher].
 */
internal object BackCallbackHelper {

    @JvmStatic
    fun createBackCallback(onDismissRequest: (() -> Unit)?): OnBackInvokedCallback {
        // A null lambda gives a callback that does nothing when invoked.
        return OnBackInvokedCallback { onDismissRequest?.invoke() }
    }

    @JvmStatic
    fun registerBackCallback(view: View, backCallback: Any?) {
        if (backCallback is OnBackInvokedCallback) {
            view.findOnBackInvokedDispatcher()?.registerOnBackInvokedCallback(
                // Priority: higher number = checked first.
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                backCallback
            )
        }
    }

    @JvmStatic
    fun unregisterBackCallback(view: View, backCallback: Any?) {
        if (backCallback is OnBackInvokedCallback) {
            view.findOnBackInvokedDispatcher()?.unregisterOnBackInvokedCallback(backCallback)
        }
    }
}
