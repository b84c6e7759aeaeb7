/*
 * Inline value class wrapping a private Int; the empty companion lets extension members hang off
 * InlineInt's companion.
 */
package unnamed

@JvmInline
internal value class InlineInt(
    private val value: Int,
) {
    companion object
}
