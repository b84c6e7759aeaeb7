/*
 * Holds factory methods that build menu placement strategies from fixed anchor values. Margin
 * variants pass one alignment and a margin. Offset variants pass a viewport anchor, a menu anchor
 * and a content offset. verticalEndOffset and verticalBottomOffset use the same two anchors,
 * swapped. The horizontal offset variants use the same anchor for both viewport and menu. Every
 * variant has a default of 0 except verticalStartMargin, verticalEndMargin and verticalOffset,
 * which need an explicit value.
 */
package unnamed

internal object MenuPositionFactory {

    fun verticalStartMargin(margin: Int): MenuVerticalPosition {
        return VerticalMarginPositionProvider(
            alignment = D5.a_4.a(),
            margin = margin
        )
    }

    fun verticalEndMargin(margin: Int): MenuVerticalPosition {
        return VerticalMarginPositionProvider(
            alignment = D5.a_4.l(),
            margin = margin
        )
    }

    fun verticalEndOffset(offset: Int = 0): MenuVerticalPosition {
        return VerticalPositionProviderImpl(
            viewportAnchor = D5.a_4.l(),
            menuAnchor = D5.a_4.a(),
            contentOffset = offset
        )
    }

    fun verticalBottomOffset(offset: Int = 0): MenuVerticalPosition {
        return VerticalPositionProviderImpl(
            viewportAnchor = D5.a_4.a(),
            menuAnchor = D5.a_4.l(),
            contentOffset = offset
        )
    }

    fun horizontalStartMargin(margin: Int = 0): MenuHorizontalPosition {
        return HorizontalMarginPositionProvider(
            alignment = D.a.a(),
            margin = margin
        )
    }

    fun horizontalEndMargin(margin: Int = 0): MenuHorizontalPosition {
        return HorizontalMarginPositionProvider(
            alignment = D.a.b(),
            margin = margin
        )
    }

    fun horizontalEndOffset(offset: Int = 0): MenuHorizontalPosition {
        return HorizontalPositionProviderImpl(
            viewportAnchor = D5.a_4.k(),
            menuAnchor = D5.a_4.k(),
            contentOffset = offset
        )
    }

    fun verticalOffset(offset: Int): MenuVerticalPosition {
        return VerticalPositionProviderImpl(
            viewportAnchor = D5.a_4.i(),
            menuAnchor = D5.a_4.l(),
            contentOffset = offset
        )
    }
    fun horizontalStartOffset(offset: Int = 0): MenuHorizontalPosition {
        return HorizontalPositionProviderImpl(
            viewportAnchor = D5.a_4.j(),
            menuAnchor = D5.a_4.j(),
            contentOffset = offset
        )
    }

    /**
     * Returns the menu's horizontal position from the anchor bounds, the window size as one Long,
     * the menu width and the layout direction.
     */
    interface MenuHorizontalPosition {
        public fun calculateHorizontalPosition(
            anchorBounds: qK0,
            windowSize: Long,
            menuWidth: Int,
            layoutDirection: jP0
        ): Int
    }

    /**
     * Same contract as the horizontal version, but it takes the menu height and no layout
     * direction.
     */
    interface MenuVerticalPosition {
        public fun calculateVerticalPosition(
            anchorBounds: qK0,
            windowSize: Long,
            menuHeight: Int
        ): Int
    }
}
