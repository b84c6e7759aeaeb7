/*
 * Passes a style and its start/end range to the wrapped span builder unchanged.
 */
package unnamed

internal class SpanApplier(private val builder: StyledText.SpanBuilder) {
    fun applyStyle(style: Style, start: Int, end: Int) {
        builder.setStyle(style, start, end)
    }
}
