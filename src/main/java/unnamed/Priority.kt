/*
 * Inline Int wrapper whose private constructor limits its values to the three companion instances
 * backed by 0, 1 and 2.
 */
package unnamed

@JvmInline
value class Priority private constructor(private val value: Int) {
    companion object {
        private val FIRST: Priority = Priority(0)
        private val SECOND: Priority = Priority(1)
        private val THIRD: Priority = Priority(2)
        val first: Priority get() = FIRST
        val second: Priority get() = SECOND
        val third: Priority get() = THIRD
    }
}
