/*
 * Pairs string annotations tagged as inline content with caller-supplied holders, then composes
 * the matched callbacks over their text ranges. splitInlineContent builds two lists with the same
 * ranges: one holds placeholder states and one holds composables. renderInlineChildren lays out
 * the composable list with InlineMeasurePolicy.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

/**
 * Shared result for the no-content case, so the early return allocates nothing.
 */
private val emptyInlineContent = Pair<
    List<AnnotatedText.Range<TextPlaceholder>>,
    List<AnnotatedText.Range<@Composable (String) -> Unit>>
    >(emptyList(), emptyList())

@Composable
internal fun renderInlineChildren(text: AnnotatedText, inlineContents: List<AnnotatedText.Range<@Composable (String) -> Unit>>) {
    // Draw all inline contents.
    val size = inlineContents.size
    // Each callback receives the characters between its range's start and end.
    for (i in 0..<size) {
        val (item, start, end) = inlineContents[i]
        Layout(
            content = { item(text.subSequence(start, end).text) },
            modifier = Modifier,
            measurePolicy = InlineMeasurePolicy,
        )
    }
}

internal fun AnnotatedText.hasInlineContent(): Boolean {

    // fast path checking if there are annotations
    return hasStringAnnotations("androidx.compose.foundation.text.inlineContent", 0, text.length)
}

fun AnnotatedText.splitInlineContent(
    inlineContent: Map<String, CallbackHolder>?
): Pair<
        List<AnnotatedText.Range<TextPlaceholder>>,
        List<AnnotatedText.Range<@Composable ((String) -> Unit)>>
        > {
    // return early if no inline content is given
    if (inlineContent == null || inlineContent.isEmpty())
        return emptyInlineContent

    // split the inline content from the text
    val stringAnnotations = getStringAnnotations("androidx.compose.foundation.text.inlineContent", 0, text.length)
    val placeholders = ArrayList<AnnotatedText.Range<TextPlaceholder>>()
    val inlineContents = ArrayList<AnnotatedText.Range<@Composable ((String) -> Unit)>>()

    val size = stringAnnotations.size
    for (i in 0..<size) {
        val stringAnnotation = stringAnnotations[i]
        // Annotations whose item has no entry in the map are left out of both lists, so the two
        // lists stay the same length and index-aligned.
        val content = inlineContent[stringAnnotation.item]
        if (content != null) {
            placeholders.add(
                AnnotatedText.Range(
                    content.state,
                    stringAnnotation.start,
                    stringAnnotation.end
                )
            )
            inlineContents.add(
                AnnotatedText.Range(
                    content.callback,
                    stringAnnotation.start,
                    stringAnnotation.end
                )
            )
        }
    }
    return Pair(placeholders, inlineContents)
}
