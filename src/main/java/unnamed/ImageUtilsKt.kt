/*
 * Adapters from plain lambdas and transforms to Android drawable and ImageDecoder types. The two
 * factories forward start and end events to optional callbacks and ignore the drawable.
 * createPostProcessor runs a CanvasTransform on each decoded image and reports its effect through
 * flag.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.PostProcessor
import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable

internal fun createAnimationCallback(
    onStart: (() -> Unit)?,
    onEnd: (() -> Unit)?
) = object : Animatable2.AnimationCallback() {
    override fun onAnimationStart(drawable: Drawable) {
        onStart?.invoke()
    }
    override fun onAnimationEnd(drawable: Drawable) {
        onEnd?.invoke()
    }
}

internal fun createAnimationListener(
    onStart: (() -> Unit)?,
    onEnd: (() -> Unit)?
) = object : AnimationListener {
    override fun onAnimationStart(drawable: Drawable) {
        onStart?.invoke()
    }
    override fun onAnimationEnd(drawable: Drawable) {
        onEnd?.invoke()
    }
}

internal fun CanvasTransform.createPostProcessor() = PostProcessor { canvas ->
    applyTransform(canvas)
}

private fun CanvasTransform.applyTransform(canvas: Canvas) = transform(canvas).flag

/**
 * Gives PostProcessor's return value: UNKNOWN keeps the image's opacity, while TRANSLUCENT or
 * OPAQUE declares the new one.
 */
internal val CanvasTransformResult.flag: Int
    get() = when (this) {
        CanvasTransformResult.UNCHANGED -> PixelFormat.UNKNOWN
        CanvasTransformResult.TRANSLUCENT -> PixelFormat.TRANSLUCENT
        CanvasTransformResult.OPAQUE -> PixelFormat.OPAQUE
    }

internal val Bitmap.Config.isHardware: Boolean
    get() = this == Bitmap.Config.HARDWARE

/** Return [Dimension] as a pixel [Int]. */
internal fun Dimension.resolve(scale: Scale) = when (this) {
    is Dimension.Px -> px
    else -> when (scale) {
        // Only Px yields a real size; otherwise FILL maps to Int.MIN_VALUE and FIT to
        // Int.MAX_VALUE.
        Scale.FILL -> Int.MIN_VALUE
        Scale.FIT -> Int.MAX_VALUE
    }
}
