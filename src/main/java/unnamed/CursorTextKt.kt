/*
 * Read annotated text around the selection: the selected span, or up to maxChars after or before
 * it, clamped to the text bounds.
 */
package unnamed

internal fun yk2.getSelectedText(): AnnotatedText = text.substring(selection)

internal fun yk2.getTextAfter(maxChars: Int): AnnotatedText =
    text.subSequence(selection.max, minOf(selection.max + maxChars, plainText.length))

internal fun yk2.getTextBefore(maxChars: Int): AnnotatedText =
    text.subSequence(maxOf(0, selection.min - maxChars), selection.min)
