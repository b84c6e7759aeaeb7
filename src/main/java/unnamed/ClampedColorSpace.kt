/*
 * Limits every color component this space handles to the range -2 to 2, the same bounds it reports
 * for each component. The array overrides clamp their input in place, and the packing overrides
 * clamp before encoding.
 */
package unnamed

class ClampedColorSpace(name: String, id: Int) :
    RC(name, CC.a.c(), id) {

    override fun f(component: Int) = -2.0f
    override fun e(component: Int) = 2.0f

    /**
     * Only indices 0 to 2 change, so the array needs at least three elements; the caller's array
     * is modified and returned.
     */
    override fun b(v: FloatArray): FloatArray {
        v[0] = clamp(v[0])
        v[1] = clamp(v[1])
        v[2] = clamp(v[2])
        return v
    }

    override fun l(v: FloatArray): FloatArray {
        v[0] = clamp(v[0])
        v[1] = clamp(v[1])
        v[2] = clamp(v[2])
        return v
    }

    // Packs the clamped first two components into one long, first in the high bits
    override fun j(v0: Float, v1: Float, v2: Float): Long {
        return (clamp(v0).toRawBits().toLong() shl 32) or
            (clamp(v1).toRawBits().toLong() and 0xFFFFFFFFL)
    }

    override fun m(v0: Float, v1: Float, v2: Float): Float = clamp(v2)

    /**
     * For example, 3.5 becomes 2.0 and -0.5 stays -0.5; NaN fails both comparisons and comes back
     * unchanged.
     */
    private fun clamp(v: Float): Float {
        return when {
            v < -2.0f -> -2.0f
            v > +2.0f -> +2.0f
            else -> v
        }
    }

    /**
     * Alpha is passed through without clamping.
     */
    override fun n(x: Float, y: Float, z: Float, alpha: Float, colorSpace: RC): Long {
        return xC.a(
            clamp(x),
            clamp(y),
            clamp(z),
            alpha,
            colorSpace
        )
    }
}
