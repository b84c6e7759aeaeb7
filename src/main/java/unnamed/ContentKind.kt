/*
 * Four fixed kinds stored as a two-bit Int in an inline value class; the private constructor means
 * only the companion constants exist, and the third of them is private.
 */
package unnamed

@JvmInline
internal value class ContentKind private constructor(
    private val value: Int,
) {
    companion object {
        val first: ContentKind = ContentKind(0b00)
        val second: ContentKind = ContentKind(0b01)
        private val third: ContentKind = ContentKind(0b10)
        val last: ContentKind = ContentKind(0b11)
    }
}
