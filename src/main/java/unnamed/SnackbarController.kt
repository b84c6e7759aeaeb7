/*
 * Shows one snackbar at a time. showVisuals holds a mutex, publishes a callback view in Compose
 * state, and suspends until the UI calls onConfirmClicked or dismiss on it. The finally block
 * clears the state after a result or a cancellation, and the mutex then admits the next waiting
 * caller. showMessage builds visuals data with a default duration and delegates to showVisuals.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SnackbarController {
    private val mutex = Mutex()
    private val visualsState = mutableStateOf<DismissableView?>(null)
    /**
     * Backed by Compose mutable state, so composables that read it recompose when a snackbar
     * appears or clears.
     */
    val visuals: DismissableView? get() = visualsState.value

    private fun setVisuals(visuals: DismissableView?) {
        visualsState.value = visuals
    }

    suspend fun showVisuals(visuals: SnackbarVisuals): SnackbarResult {
        // Concurrent callers suspend here in turn, so visuals holds at most one pending callback.
        mutex.withLock {
            try {
                return suspendCancellableCoroutine {
                    setVisuals(ContinuationSnackbarCallback(visuals, it))
                }
            } finally {
                // Runs both on resume and on cancellation, so the published view is cleared
                // whichever way the call ends.
                setVisuals(null)
            }
        }
    }

    suspend fun showMessage(
        message: String,
        actionLabel: String? = null,
        withDismissAction: Boolean = false,
        duration: SnackbarDuration = if (actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite
    ): SnackbarResult {
        return showVisuals(
            SnackbarVisualsData(
                message = message,
                actionLabel = actionLabel,
                withDismissAction = withDismissAction,
                duration = duration,
            )
        )
    }

    private class ContinuationSnackbarCallback(
        override val actionModel: SnackbarVisuals,
        private val continuation: CancellableContinuation<SnackbarResult>,
    ) : DismissableView {
        override fun onConfirmClicked() {
            // The isActive check means only the first of onConfirmClicked or dismiss resumes the
            // caller. Later calls, or calls after cancellation, do nothing.
            if (continuation.isActive) continuation.resume(SnackbarResult.ActionPerformed)
        }

        override fun dismiss() {
            if (continuation.isActive) continuation.resume(SnackbarResult.Dismissed)
        }

        /**
         * Equality includes the continuation, so callbacks for equal visuals from separate calls
         * are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ContinuationSnackbarCallback

            if (actionModel != other.actionModel) return false
            if (continuation != other.continuation) return false

            return true
        }

        override fun hashCode(): Int {
            var result = actionModel.hashCode()
            result = 31 * result + continuation.hashCode()
            return result
        }
    }

    private class SnackbarVisualsData(
        override val message: String,
        override val actionLabel: String?,
        override val withDismissAction: Boolean,
        override val duration: SnackbarDuration,
    ) : SnackbarVisuals {
        /**
         * Value equality over all four fields, matching hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SnackbarVisualsData

            if (message != other.message) return false
            if (actionLabel != other.actionLabel) return false
            if (withDismissAction != other.withDismissAction) return false
            return duration == other.duration
        }

        override fun hashCode(): Int {
            var result = message.hashCode()
            result = 31 * result + (actionLabel?.hashCode() ?: 0)
            result = 31 * result + withDismissAction.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }
    }
}
