package unnamed

/**
 * A stroke with a [width] in px, a bevel limiter for stroke joins [miter], and a [cap] for the paths
 * extremities and [join] style for the paths joins.
 *
 * [pathEffect] is a pattern to apply to line-based primitives
 */
internal class Stroke(
    val width: Float = 0.0f,
    val miter: Float = 4.0f,
    val cap: StrokeCap = DefaultCap,
    val join: StrokeJoin = DefaultJoin,
    val pathEffect: PathEffect? = null
) : DrawStyle() {
    companion object {
        /**
         * Default [StrokeCap] for a [Stroke].
         */
        val DefaultCap = StrokeCap.Butt

        /**
         * Default [StrokeJoin] for a [Stroke].
         */
        val DefaultJoin = StrokeJoin.Miter
    }

    /**
     * Equality covers all five properties, matching hashCode, so equal strokes hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stroke) return false
        if (width != other.width) return false
        if (miter != other.miter) return false
        if (cap != other.cap) return false
        if (join != other.join) return false
        if (pathEffect != other.pathEffect) return false

        return true
    }

    override fun hashCode(): Int {
        // The 31-multiplier chain mixes the fields in order, so swapping width and miter changes
        // the hash.
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap.hashCode()
        result = 31 * result + join.hashCode()
        // For a null pathEffect, Kotlin's nullable hashCode gives 0, so there is no exception.
        result = 31 * result + pathEffect.hashCode()
        return result
    }

    override fun toString(): String {
        return "Stroke(width=$width, miter=$miter, cap=$cap, join=$join, pathEffect=$pathEffect)"
    }
}
