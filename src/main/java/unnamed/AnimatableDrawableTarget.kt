/*
 * Shows drawables in a view and ties any Animatable drawable's running state to a lifecycle.
 * Lifecycle onStart and onStop flip a running flag. The placeholder, error and success callbacks
 * all go through updateDrawable, which stops the outgoing Animatable, passes the new drawable to
 * the subclass's setDrawable, and then starts it only while the flag is set.
 */
package unnamed

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View

internal abstract class AnimatableDrawableTarget<T : View> :
    ViewTarget<T>,
    DrawableProvider,
    LifecycleCallbacks {

    /**
     * Starts false, so no animation runs until lifecycle onStart.
     */
    private var isRunning = false

    override fun onStart(owner: LifecycleOwner) {
        this.isRunning = true
        startOrStopAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        this.isRunning = false
        startOrStopAnimation()
    }

    override fun onStart(placeholder: Drawable?) {
        updateDrawable(placeholder)
    }

    override fun onError(error: Drawable?) {
        updateDrawable(error)
    }

    override fun onSuccess(result: Drawable) {
        updateDrawable(result)
    }

    protected fun updateDrawable(drawable: Drawable?) {
        val animatable = getDrawable() as? Animatable
        animatable?.stop()
        setDrawable(drawable)
        startOrStopAnimation()
    }

    protected fun startOrStopAnimation() {
        val animatable = getDrawable() as? Animatable ?: return

        if (isRunning) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    abstract override fun getDrawable(): Drawable?

    abstract fun setDrawable(drawable: Drawable?)
}
