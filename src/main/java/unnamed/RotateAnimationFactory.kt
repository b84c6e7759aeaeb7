/*
 * Builds a new animation on each call that turns a view a full circle about its own centre at
 * constant speed, one turn per 600 ms, and restarts without end.
 */
package unnamed

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

object RotateAnimationFactory {
    private const val ROTATE_DURATION_MILLIS = 600L
    private const val ROTATE_START_OFFSET_MILLIS = 0L
    /**
     * 0.5 relative to self puts the pivot halfway across the view's width and height.
     */
    private const val ROTATION_CENTER = 0.5f

    fun createRotateAnimation(): RotateAnimation {
        return RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF, ROTATION_CENTER,
            Animation.RELATIVE_TO_SELF, ROTATION_CENTER
        ).apply {
            duration = ROTATE_DURATION_MILLIS
            startOffset = ROTATE_START_OFFSET_MILLIS
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }
    }
}
