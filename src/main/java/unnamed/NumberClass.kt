/*
 * Int wrapper with two named instances, NonZero holding 0 and EvenOdd holding 1; the private
 * constructor creates no others.
 */
package unnamed

@JvmInline
value class NumberClass private constructor(private val value: Int) {
    override fun toString(): String = when (this) {
        NonZero -> "NonZero"
        EvenOdd -> "EvenOdd"
        else -> "Unknown"
    }

    companion object {
        val NonZero = NumberClass(value = 0)
        val EvenOdd = NumberClass(value = 1)
    }
}
