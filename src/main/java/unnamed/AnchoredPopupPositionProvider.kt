package unnamed

internal class AnchoredPopupPositionProvider(
    private val handleReferencePoint: Alignment,
    private val positionProvider: PositionProvider,
) : PopupPositionProvider {
    /**
     * Starts at zero, so an unspecified first result places the popup at the anchor's top-left
     * plus the alignment.
     */
    private var lastPopupPosition = IntOffsetUtils.zero
    override fun calculatePopupPosition(
        anchorBounds: LkIntRect,
        windowSize: LkSize,
        layoutDirection: LayoutDirection,
        popupContentSize: LkSize,
    ): LkOffset {
        // If `positionProvider.calculatePosition()` returns not specified offsets, we have to keep
        // the previous offset to prevent the popup from jumping.
        val offset =
            positionProvider.calculatePosition().takeIf { it.isSpecified }
                ?: lastPopupPosition

        // Stored even when reused, so later unspecified results keep returning the last specified
        // offset.
        lastPopupPosition = offset

        // Calling `align` on `Alignment` returns the absolute position of the child in the parent +
        // the offset. We need the relative position of the child to support the offset.
        val alignmentOffset =
            handleReferencePoint.align(
                popupContentSize,
                LkSize.Zero,
                layoutDirection,
            )
        // The popup's position is relative to the anchor's top-left corner, not to the window.
        return (anchorBounds.topLeft +
            offset.toIntOffset() +
            alignmentOffset)
    }
}
