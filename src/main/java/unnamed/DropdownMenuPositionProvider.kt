/*
 * Places a dropdown popup next to its anchor. The x and y positions are chosen separately from
 * ordered candidate lists, which init builds once from the pixel-rounded contentOffset and
 * verticalMargin. For each axis, the first candidate that keeps the menu inside the window is
 * used; vertically it must also stay inside verticalMargin. The last candidate on each axis is
 * used even if it overflows, and which one it is depends on the half of the window holding the
 * anchor's center. Each result is reported to onPositionCalculated before it is returned.
 */
package unnamed

/**
 * Custom [PopupPositionProvider] for positioning a dropdown menu in relation anchored by [DpOffset].
 *
 * @param contentOffset An [DpOffset] to be applied to the dropdown's top start corner when the
 * dropdown is positioned below the anchor.
 * @param density The density of the current environment, used for converting the [contentOffset]
 * from DPs to pixels.
 */
internal class DropdownMenuPositionProvider(
    private val contentOffset: DpOffset,
    private val density: Density,
    private val verticalMargin: Int = with(density) { MenuVerticalMargin.roundToPx() },
    private val onPositionCalculated: (IntRect, IntRect) -> Unit = { _, _ -> },
) : PopupPositionProvider {

    // Horizontal anchor candidates in priority order
    private val alignStartCandidate: MenuHorizontalPosition
    private val alignEndCandidate: MenuHorizontalPosition
    private val alignLeftCandidate: MenuHorizontalPosition
    private val alignRightCandidate: MenuHorizontalPosition

    // Vertical anchor candidates in priority order
    private val offsetStartCandidate: MenuVerticalPosition
    private val offsetEndCandidate: MenuVerticalPosition
    private val offsetCenterCandidate: MenuVerticalPosition
    private val offsetLeftCandidate: MenuVerticalPosition
    private val offsetRightCandidate: MenuVerticalPosition

    init {
        // The offset is rounded to whole pixels once here, so every later calculatePosition call
        // reuses these candidates; a different density needs a new provider.
        val offsetXPx = with(density) { contentOffset.x.roundToPx() }
        alignStartCandidate = MenuPositionFactory.horizontalEndOffset(offsetXPx)
        alignEndCandidate = MenuPositionFactory.horizontalStartOffset(offsetXPx)
        // The horizontal fallbacks use a margin of 0, while the vertical fallbacks below use
        // verticalMargin.
        alignLeftCandidate = MenuPositionFactory.horizontalStartMargin(0)
        alignRightCandidate = MenuPositionFactory.horizontalEndMargin(0)

        val offsetYPx = with(density) { contentOffset.y.roundToPx() }
        offsetStartCandidate = MenuPositionFactory.verticalBottomOffset(offsetYPx)
        offsetEndCandidate = MenuPositionFactory.verticalStartOffset(offsetYPx)
        offsetCenterCandidate = MenuPositionFactory.verticalEndOffset(offsetYPx)
        offsetLeftCandidate = MenuPositionFactory.verticalBottomMargin(verticalMargin)
        offsetRightCandidate = MenuPositionFactory.verticalEndMargin(verticalMargin)
    }

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // The third candidate is chosen on each call: with a window width of 1080, an anchor
        // center x of 400 is below 540, so alignLeftCandidate is used.
        val horizontalCandidates = listOf(
            alignStartCandidate,
            alignEndCandidate,
            if (anchorBounds.center.x < windowSize.width / 2) {
                alignLeftCandidate
            } else {
                alignRightCandidate
            }
        )

        // The loop below never skips the last candidate, so this starting value of 0 is always
        // overwritten.
        var x = 0
        for (i in horizontalCandidates.indices) {
            val candidateX = horizontalCandidates[i].calculateHorizontalPosition(
                anchorBounds = anchorBounds,
                windowSize = windowSize,
                menuWidth = popupContentSize.width,
                layoutDirection = layoutDirection
            )

            // For all but the last candidate, check to see if the menu fits in the window horizontally
            val isLastCandidate = i == horizontalCandidates.lastIndex
            // The horizontal check has no margin: a 300px-wide menu at candidateX 900 in a 1080px
            // window ends at 1200, so that candidate is skipped.
            if (!isLastCandidate && (candidateX < 0 || candidateX + popupContentSize.width > windowSize.width)) {
                continue
            }

            x = candidateX
            break
        }

        // There are four vertical candidates, and the last one depends on the anchor's vertical
        // half, as above.
        val verticalCandidates = listOf(
            offsetStartCandidate,
            offsetEndCandidate,
            offsetCenterCandidate,
            if (anchorBounds.center.y < windowSize.height / 2) {
                offsetLeftCandidate
            } else {
                offsetRightCandidate
            }
        )

        var y = 0
        for (i in verticalCandidates.indices) {
            val candidateY = verticalCandidates[i].calculateVerticalPosition(
                anchorBounds = anchorBounds,
                windowSize = windowSize,
                menuHeight = popupContentSize.height,
            )

            // For all but the last candidate, check to see if the menu fits in the window vertically
            val isLastCandidate = i == verticalCandidates.lastIndex
            // With a margin of 48, a window height of 2000 and a menu height of 500, candidateY
            // 1480 ends at 1980, which is past 1952, so it does not fit.
            val fitsOnScreen =
                candidateY >= verticalMargin &&
                    candidateY + popupContentSize.height <= windowSize.height - verticalMargin
            // The final candidate is taken even when it breaks the margins or leaves the window.
            if (!isLastCandidate && !fitsOnScreen) {
                continue
            }

            y = candidateY
            break
        }

        val result = IntOffset(x = x, y = y)
        // The callback runs on every calculation and gets the anchor and the final menu rectangle.
        onPositionCalculated(anchorBounds, IntRect(result, popupContentSize))
        return result
    }

    // Equality compares all four constructor values, including the callback, and hashCode below
    // combines the same four so that equal providers hash alike.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropdownMenuPositionProvider) return false

        return contentOffset == other.contentOffset &&
            density == other.density &&
            verticalMargin == other.verticalMargin &&
            onPositionCalculated == other.onPositionCalculated
    }

    override fun hashCode(): Int {
        var result = contentOffset.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + verticalMargin.hashCode()
        result = 31 * result + onPositionCalculated.hashCode()
        return result
    }

    override fun toString(): String {
        return "DropdownMenuPositionProvider(contentOffset=$contentOffset, density=$density, " +
            "verticalMargin=$verticalMargin, onPositionCalculated=$onPositionCalculated)"
    }
}
