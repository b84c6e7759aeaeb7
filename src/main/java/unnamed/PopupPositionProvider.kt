/*
 * Declares one calculation that returns an integer offset from anchor bounds, window size, layout
 * direction and popup size.
 */
package unnamed

interface PopupPositionProvider {
    fun calculatePopupPosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset
}
