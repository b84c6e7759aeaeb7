/*
 * Decides whether a cached TextLayoutResult can be reused for a new set of layout inputs. Reuse is
 * refused when the cached fonts are stale, when any layout-affecting input or the minimum width
 * differs, and in most other cases when the max width or height differs. The max constraints are
 * skipped when the text neither soft-wraps nor clips or ellipsizes.
 */
package unnamed

object TextLayoutReuseChecker {
    @JvmStatic
    fun canReuseLayout(
        layout: TextLayoutResult,

        text: AnnotatedString,
        style: TextStyle,
        placeholders: List<AnnotatedString.Range<Placeholder>>,
        maxLines: Int,
        softWrap: Boolean,
        overflow: TextOverflow,
        density: Density,
        layoutDirection: LayoutDirection,
        fontFamilyResolver: FontFamily.Resolver,
        constraints: Constraints
    ): Boolean {
        val cachedInput = layout.layoutInput

        if (layout.multiParagraph.intrinsics.hasStaleResolvedFonts) {
            // a font has updated, need to relayout new fonts.
            return false
        }

        // Style is compared only on layout-affecting attributes, so a style change that does not
        // affect layout still allows reuse.
        if (cachedInput.text != text ||
            !cachedInput.style.hasSameLayoutAffectingAttributes(style) ||
            cachedInput.placeholders != placeholders ||
            cachedInput.maxLines != maxLines ||
            cachedInput.softWrap != softWrap ||
            cachedInput.overflow != overflow ||
            cachedInput.density != density ||
            cachedInput.layoutDirection != layoutDirection ||
            cachedInput.fontFamilyResolver != fontFamilyResolver
        ) {
            return false
        }

        // A different minimum width always forces a new layout, whatever the wrap and overflow
        // settings.
        if (constraints.minWidth != cachedInput.constraints.minWidth) {
            return false
        }

        // Without soft wrap and with an overflow other than Clip or Ellipsis, the max constraints are not compared.
        if (!softWrap && overflow != TextOverflow.Clip && overflow != TextOverflow.Ellipsis) {
            // For example, softWrap false with TextOverflow.Visible returns true even after
            // maxWidth changes.
            return true
        }

        return constraints.maxWidth == cachedInput.constraints.maxWidth &&
            constraints.maxHeight == cachedInput.constraints.maxHeight
    }
}
