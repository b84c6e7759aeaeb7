/*
 * Wraps a float that scales the baseline shift; the presets are +0.5, -0.5 and zero.
 */
package unnamed

@JvmInline
value class BaselineShift(val multiplier: Float) {
    companion object {
        val Superscript: BaselineShift = BaselineShift(0.5f)

        val Subscript: BaselineShift = BaselineShift(-0.5f)

        val None: BaselineShift = BaselineShift(0.0f)
    }
}
