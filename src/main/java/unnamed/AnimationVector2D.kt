/*
 * Holds a mutable two-float vector indexed 0 and 1; get returns 0 for any other index and set
 * ignores it, so callers never see an out-of-range exception.
 */
package unnamed

class AnimationVector2D(v1: Float, v2: Float) : AnimationVector() {
    var v1: Float = v1
        private set
    var v2: Float = v2
        private set

    override val size: Int get() = 2

    override fun get(index: Int): Float {
        return when (index) {
            0 -> v1
            1 -> v2
            else -> 0f
        }
    }

    override fun set(index: Int, value: Float) {
        when (index) {
            0 -> v1 = value
            1 -> v2 = value
        }
    }

    override fun reset() {
        v1 = 0.0f
        v2 = 0.0f
    }

    /**
     * Returns a fresh zeroed vector of the same size, not a copy of this one's values.
     */
    override fun newVector(): AnimationVector2D {
        return AnimationVector2D(0.0f, 0.0f)
    }

    override fun equals(other: Any?): Boolean {
        return other is AnimationVector2D && other.v1 == v1 && other.v2 == v2
    }

    override fun hashCode(): Int {
        return 31 * v1.hashCode() + v2.hashCode()
    }

    override fun toString(): String {
        return "AnimationVector2D: v1 = $v1, v2 = $v2"
    }
}
