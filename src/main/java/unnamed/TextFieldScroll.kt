/*
 * Computes a text field's caret rectangle and scroll behavior around one shared CursorScrollState.
 * cursorRect turns a cursor offset into a caret-wide rectangle, mirrored for right-to-left fields.
 * applyScrollerLayout records the selection on that state and picks a vertical or horizontal
 * layout modifier. ShadowRect attaches a scroll gesture that moves the same state's scrollOffset,
 * keeping it within 0..maxOffset.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal fun cursorRect(
    density: Density,
    cursorOffset: Int,
    transformedText: TransformedText,
    textLayoutResult: TextLayoutResult?,
    rtl: Boolean,
    textFieldWidth: Int
): Rect = computeCursorRect(
    density = density,
    cursorOffset = cursorOffset,
    transformedText = transformedText,
    textLayoutResult = textLayoutResult,
    rtl = rtl,
    textFieldWidth = textFieldWidth
)

private fun computeCursorRect(
    density: Density,
    cursorOffset: Int,
    transformedText: TransformedText,
    textLayoutResult: TextLayoutResult?,
    rtl: Boolean,
    textFieldWidth: Int
): Rect {
    // cursorOffset indexes the original text, so it is mapped to a position in the transformed
    // text before the layout is queried. When there is no layout yet, Rect.Zero yields a
    // caret-wide box at the left edge, or one ending at textFieldWidth when rtl.
    val cursorRect = textLayoutResult?.getCursorRect(
        transformedText.offsetMapping.originalToTransformed(cursorOffset)
    ) ?: Rect.Zero
    val caretWidth = with(density) { DefaultCursorThickness.roundToPx() }
    // Only left and right change. Example: with width 200, layout left 30 and caret 2, the result
    // is 30..32 for left-to-right and 168..170 for right-to-left.
    return cursorRect.copy(
        left = if (rtl) textFieldWidth - cursorRect.left - caretWidth else cursorRect.left,
        right = if (rtl) textFieldWidth - cursorRect.left else cursorRect.left + caretWidth
    )
}

internal fun Modifier.applyScrollerLayout(
    scrollerPosition: CursorScrollState,
    textFieldValue: TextFieldValue,
    visualTransformation: TextLayoutFactory,
    textLayoutResultProvider: () -> TextLayoutProxy?
): Modifier {
    val orientation = scrollerPosition.orientation
    // This runs before the assignment below, so the state still holds the previous selection when
    // the new one is compared; the result becomes cursorOffset for either modifier.
    val lastSelection = scrollerPosition.compareSelection(textFieldValue.selection)
    // Store the current selection on the scroller position.
    scrollerPosition.selection = textFieldValue.selection
    val maxCursorCoercedTextValue = transformText(visualTransformation, textFieldValue.text)
    val scrollerLayoutModifier = when (orientation) {
        Orientation.Vertical -> {
            VerticalScrollLayoutModifier(
                scrollerPosition = scrollerPosition,
                cursorOffset = lastSelection,
                value = maxCursorCoercedTextValue,
                textLayoutResultProvider = textLayoutResultProvider
            )
        }
        Orientation.Horizontal -> {
            HorizontalScrollLayoutModifier(
                scrollerPosition = scrollerPosition,
                cursorOffset = lastSelection,
                value = maxCursorCoercedTextValue,
                textLayoutResultProvider = textLayoutResultProvider
            )
        }
    }
    return this.background2().then(scrollerLayoutModifier)
}

/**
 * Scrolling is enabled only when enabled is true and maxOffset is nonzero. The direction is
 * reversed for vertical fields and for left-to-right horizontal fields, so only right-to-left
 * horizontal fields scroll unreversed.
 */
internal fun Modifier.ShadowRect(scrollerPosition: CursorScrollState, interactionSource: MutableInteractionSource?, enabled: Boolean): Modifier = composed(
    inspectorInfo = if (ListenerRegistry.isEnabled()) {
        {
            // These properties are recorded only when ListenerRegistry.isEnabled() is true;
            // otherwise getListener() supplies the inspector info.
            name = "textFieldScrollable"
            properties["scrollerPosition"] = scrollerPosition
            properties["interactionSource"] = interactionSource
            properties["enabled"] = enabled
        }
    } else {
        ListenerRegistry.getListener()
    },
    factory = {
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        val isVertical = scrollerPosition.orientation == Orientation.Vertical
        val reverseScrolling = isVertical || !isRtl
        val scroll = rememberScrollableState { delta ->
            val before = scrollerPosition.scrollOffset
            // Limit the delta so the offset stays within 0..maxOffset.
            val newDelta = if (before + delta > scrollerPosition.maxOffset) {
                // Example with maxOffset 100: an offset of 90 with delta 25 consumes 10, and an
                // offset of 5 with delta -8 consumes -5, stopping at 0.
                scrollerPosition.maxOffset - before
            } else if (before + delta < 0f) {
                -before
            } else {
                delta
            }
            scrollerPosition.scrollOffset += newDelta
            // Returning the clamped value reports only the consumed part of the delta to the
            // scrollable state.
            newDelta
        }
        val scrollLogic = remember(scroll, scrollerPosition) {
            // Remembered per scroll and scrollerPosition, so the delegate is rebuilt only when
            // either of them changes.
            ScrollableStateDelegate(scroll, scrollerPosition)
        }
        return@composed Modifier.scrollable(
            state = scrollLogic,
            orientation = scrollerPosition.orientation,
            enabled = enabled && scrollerPosition.maxOffset != 0f,
            reverseDirection = reverseScrolling,
            interactionSource = interactionSource
        )
    })
