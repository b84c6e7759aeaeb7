/*
 * Supplies a view's size as an async data source, taking each axis from layout params, else the
 * measured size, minus padding when includesPadding() is true. If either axis is unknown,
 * fetchData suspends and rechecks on every pre-draw pass until both resolve, then removes its
 * listener and resumes once; cancellation also removes it.
 */
package unnamed

import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

interface ViewSizeProvider<T : android.view.View> : unnamed.AsyncDataSource {
    val view: T

    /**
     * When true, padding is subtracted from both candidate sizes; false keeps them whole.
     */
    fun includesPadding(): Boolean {
        return true
    }

    /**
     * Missing layout params become -1, which minus padding is never positive, so the measured
     * height decides.
     */
    private fun getHeight(): Dimension? {
        return this.resolveDimension(
            this.view.layoutParams?.height ?: -1,
            this.view.height,
            if (this.includesPadding()) this.view.paddingTop + this.view.paddingBottom else 0,
        )
    }

    private fun getSize(): Size3? {
        val width = this.getWidth()
        val height = this.getHeight()
        // Either axis unresolved makes the whole size unknown.
        if (width == null) return null;
        if (height == null) return null;
        return Size3(width, height)
    }

    private fun getWidth(): Dimension? {
        return this.resolveDimension(
            this.view.layoutParams?.width ?: -1,
            this.view.width,
            if (this.includesPadding()) this.view.paddingLeft + this.view.paddingRight else 0,
        )
    }

    override suspend fun fetchData(): Size3 {
        val size = getSize()
        if (size != null) {
            return size
        }
        // Wait for the next pre-draw pass that yields a measurable size
        return suspendCancellableCoroutine { continuation ->
            val observer = view.viewTreeObserver
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                // Guards against resuming twice if another pre-draw fires before removal takes
                // effect.
                private var isResumed = false

                override fun onPreDraw(): Boolean {
                    val size2 = getSize()
                    if (size2 != null) {
                        removePreDrawListener(observer, this)
                        if (!this.isResumed) {
                            this.isResumed = true
                            continuation.resume(size2)
                        }
                    }
                    // Returning true never blocks the draw, whether or not a size was found.
                    return true
                }
            }
            observer.addOnPreDrawListener(listener)
            continuation.invokeOnCancellation {
                removePreDrawListener(observer, listener)
            }
        }
    }

    /**
     * Example: params 300 with padding 20 give 280 px; params MATCH_PARENT (-1) fall back to the
     * view, 500 - 20 = 480; an unmeasured view of 0 gives null.
     */
    private fun resolveDimension(layoutParamSize: Int, viewSize: Int, padding: Int): Dimension? {
        val dimension: Dimension?
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT
        if (layoutParamSize == -2) {
            dimension = Dimension.Undefined
        } else {
            val paramSizeWithoutPadding = layoutParamSize - padding;
            if (paramSizeWithoutPadding > 0) {
                dimension = Dimensions.fromPixels(paramSizeWithoutPadding)
            } else {
                val viewSizeWithoutPadding = viewSize - padding;
                dimension = if (viewSizeWithoutPadding > 0) {
                    Dimensions.fromPixels(viewSizeWithoutPadding)
                } else {
                    null
                }
            }
        }
        return dimension
    }

    private fun removePreDrawListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener?) {
        // If the captured observer is dead, removal goes to the view's current observer.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            this.view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
