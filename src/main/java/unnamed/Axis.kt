/*
 * Inlined Int with a private constructor, so only START, CENTER and END exist.
 */
package unnamed

@JvmInline
internal value class Axis private constructor(
    private val value: Int,
) {
    companion object {
        val START: Axis = Axis(0)

        val CENTER: Axis = Axis(1)

        val END: Axis = Axis(2)
    }
}
