/*
 * Two factories for AndroidParagraph. One reuses intrinsics that were already measured, and the
 * other builds them from text, styles and placeholders first.
 */
package unnamed

internal fun createParagraphFromIntrinsics(
    paragraphIntrinsics: Extent,
    maxLines: Int,
    ellipsis: Boolean,
    constraints: Long
): Paragraph {
    // The cast throws ClassCastException for any Extent that is not AndroidParagraphIntrinsics.
    return AndroidParagraph(
        intrinsics = paragraphIntrinsics as AndroidParagraphIntrinsics,
        maxLines = maxLines,
        ellipsis = ellipsis,
        constraints = constraints
    )
}

internal fun createParagraph(
    text: String,
    style: TextStyle2,
    spanStyles: List<AnnotatedText.Range<Style>>,
    placeholders: List<AnnotatedText.Range<TextPlaceholder>>,
    maxLines: Int,
    ellipsis: Boolean,
    constraints: Long,
    density: Density,
    fontFamilyResolver: BaseControllerBase.FontFamilyResolver
): Paragraph {
    // New intrinsics are built on each call; createParagraphFromIntrinsics takes existing ones
    // instead.
    return AndroidParagraph(
        intrinsics = AndroidParagraphIntrinsics(
            text = text,
            style = style,
            spanStyles = spanStyles,
            placeholders = placeholders,
            fontFamilyResolver = fontFamilyResolver,
            density = density
        ),
        maxLines = maxLines,
        ellipsis = ellipsis,
        constraints = constraints
    )
}
