/*
 * awaitStarted suspends until the Lifecycle reaches STARTED, returning at once if it is already
 * there. Otherwise it registers a start observer and removes it in finally, whether the wait
 * resumes or is cancelled. resetObserver removes an observer and then adds it back.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun Lifecycle.awaitStarted() {
  if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
    return
  }

  var observer: LifecycleObserver? = null
  try {
    suspendCancellableCoroutine<Unit> { cancellableContinuation ->
      val newObserver =
          object : LifecycleCallbacks {
            override fun onStart(owner: LifecycleOwner) {
              cancellableContinuation.resume(Unit)
            }
          }
      observer = newObserver
      addObserver(newObserver)
    }
  } finally {
    observer?.let { removeObserver(it) }
  }
}

fun Lifecycle.resetObserver(observer: LifecycleObserver) {
  removeObserver(observer)
  addObserver(observer)
}
