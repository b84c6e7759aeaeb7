/*
 * Wraps an Int in an inline value class; the private constructor limits instances to four
 * constants, zero through three.
 */
package unnamed

@JvmInline
value class StepCode private constructor(private val value: Int) {
    companion object {
        val ZERO = StepCode(0)
        val ONE = StepCode(1)
        val TWO = StepCode(2)
        val THREE = StepCode(3)
    }
}
