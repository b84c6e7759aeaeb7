/*
 * Left-pads another formatter's output with spaces to at least padding characters, formatting into
 * a scratch buffer first to measure it; padding 5 turns "42" into "   42".
 */
package unnamed

/**
 * Represents the formatting of a padded value.
 */
internal class PaddedFormatter<T>(
    private val formatter: Observer<in T>,
    private val padding: Int
) : Observer<T> {
    override fun format(obj: T, builder: Appendable, minusNotRequired: Boolean) {
        val str = StringBuilder().let {
            formatter.format(obj, it, minusNotRequired)
            it.toString()
        }
        repeat(padding - str.length) { builder.append(' ') }
        builder.append(str)
    }
}
