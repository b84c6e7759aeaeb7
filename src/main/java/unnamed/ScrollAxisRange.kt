/*
 * Holds the scroll value and maximum as lambdas read on demand, so toString prints their current
 * values.
 */
package unnamed

class ScrollAxisRange(
    val value: () -> Float,
    val maxValue: () -> Float,
    val reverseScrolling: Boolean
) {
    override fun toString(): String =
        "ScrollAxisRange(value=${value()}, maxValue=${maxValue()}, reverseScrolling=$reverseScrolling)"
}
