/*
 * Links an image request's coroutine Job and its target to a Lifecycle. start adds this object and
 * a target that is a LifecycleObserver to the lifecycle, then registers itself with the target
 * view's request manager. dispose cancels the job and removes both observers. restart re-enqueues
 * the original request, and onDestroy clears the view's request manager.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

internal class ImageRequestDisposable(
    private val imageLoader: ImageLoader,
    private val initialRequest: ImageRequest,
    private val target: Target<*>,
    private val lifecycle: Lifecycle,
    private val job: Job
) : Disposable {

    fun dispose() {
        job.cancel()
        (target as? LifecycleObserver)?.let(lifecycle::removeObserver)
        lifecycle.removeObserver(this)
    }

    fun restart() {
        imageLoader.enqueue(initialRequest)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        requestManager(target.view).clear()
    }

    override fun start() {
        lifecycle.addObserver(this)
        (target as? LifecycleObserver)?.let { lifecycle.resetObserver(it) }
        requestManager(target.view).setRequest(this)
    }

    override fun checkAttached() {
        if (!target.view.isAttachedToWindow) {
            requestManager(target.view).setRequest(this)
            // The view's request manager is given this request before the CancellationException is
            // thrown.
            throw CancellationException("'ViewTarget.view' must be attached to a window.")
        }
    }
}
