package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build

/**
 * A [RippleDrawable] that reports itself as projected only while its dirty bounds are being computed,
 * and only when it is unbounded.
 *
 * @param bounded `true` to use the default bounded ripple. `false` if the ripple should be unbounded.
 */
internal class RippleDrawableCompat(private val bounded: Boolean) : RippleDrawable(
    ColorStateList.valueOf(Color.BLACK),
    null,
    if (bounded) ColorDrawable(Color.WHITE) else null
) {

    /**
     * Last applied radius and color; the setters skip the platform call when the new value matches
     * these.
     */
    private var currentRadius: Int? = null
    private var currentColor: Color2? = null
    private var projecting: Boolean = false

    // Below API 28 the alpha is doubled, capped at 1
    private fun calculateRippleColor(color: Color2, alpha: Float): Color2 {
        // For example, alpha 0.3 becomes 0.6 below API 28, and 0.7 becomes 1.4, which is capped to
        // 1.
        return (
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                (alpha * 2)
            else
                alpha
            )
            .coerceAtMost(1f)
            .let { color.withAlpha(it) }
    }

    fun setRippleColor(color: Color2, alpha: Float) {

        val updatedRgba = calculateRippleColor(color, alpha)

        // The first call always applies, because currentColor starts as null.
        if (currentColor == null || !currentColor!!.equals(updatedRgba)) {

            currentColor = updatedRgba
            setColor(ColorStateList.valueOf(updatedRgba.toArgb()))
        }
    }

    fun setRippleRadius(radius: Int) {
        if (currentRadius == null || currentRadius != radius) {
            currentRadius = radius
            RippleRadiusSetter.applyRadius(this, radius)
        }
    }

    /**
     * True only while getDirtyBounds runs on an unbounded instance; false at all other times.
     */
    override fun isProjected(): Boolean {
        return projecting
    }

    /**
     * The flag is set just around super.getDirtyBounds, so only that call sees the ripple as
     * projected.
     */
    override fun getDirtyBounds(): Rect {
        if (!bounded) {
            projecting = true
        }
        val result = super.getDirtyBounds()
        projecting = false
        return result
    }

    private object RippleRadiusSetter {
        fun applyRadius(ripple: RippleDrawable, radius: Int) {
            ripple.radius = radius
        }
    }

    companion object
}
