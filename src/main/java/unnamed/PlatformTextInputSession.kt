/*
 * Connects a View's text input to InputSession objects kept in sessionRef through
 * LatestValueSession. startInputSession never returns normally. It starts input and suspends until
 * cancelled, and on cancellation it disposes the session and stops input. createInputConnection
 * and isActive read whatever session sessionRef holds at the time, and give null or false when
 * none exists.
 */
package unnamed

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine

class PlatformTextInputSession(
        override val view: View,
        private val textInputService: TextInputService,
        private val coroutineScope: CoroutineScope
) :
        PlatformTextInput,
        CoroutineScope by coroutineScope {
    private val sessionRef = LatestValueSession.newSessionHolder<InputSession>()

    override suspend fun startInputSession(request: InputConnectionProvider): Nothing {
        // The callback given to InputSession cancels the whole coroutineScope, which this class
        // also delegates to as its own scope.
        LatestValueSession.runLatest(sessionRef, { InputSession(request) { coroutineScope.cancel() } }) { session ->
            suspendCancellableCoroutine<Nothing> { continuation ->
                textInputService.startInput()

                // Cancellation is the only way this suspension ends, so all cleanup lives here:
                // dispose the session first, then stop the input service.
                continuation.invokeOnCancellation {
                    session.dispose()
                    textInputService.stopInput()
                }
            }
        }
    }

    /**
     * Creates an [InputConnection] from the current session, or returns null if there is none.
     */
    fun createInputConnection(outAttrs: EditorInfo): InputConnection? {
        val session = LatestValueSession.currentValue(sessionRef)
        return session?.createInputConnection(outAttrs)
    }

    val isActive: Boolean
        get() {
            val session = LatestValueSession.currentValue(sessionRef)
            return session != null && session.isActive()
        }
}
