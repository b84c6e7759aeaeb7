/*
 * Provides composable helpers for a text field's selection handles and magnifier, all working from
 * a TextFieldSelectionState. showSelectionHandle remembers a drag observer, a position provider
 * and a gesture block, then draws one handle that follows the state's handle position.
 * getMagnifierCenter turns the drag position into a point on the anchored text line.
 * isHandleInBounds checks a handle against the field's visible bounds.
 */
@file:JvmName("SelectionHandles")

package unnamed

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

fun showSelectionHandle(
    isStartHandle: Boolean,
    direction: ResolvedTextDirection,
    manager: TextFieldSelectionState,
    composer: Composer?,
    changed: Int,
) {
    val restartComposer = composer!!.startRestartGroup(-1344558920)
    // Each argument owns a 3-bit slot in the changed flags; 4 means "changed", 2 means "unchanged".
    var dirty = if ((changed and 6) == 0) {
        (if (restartComposer.changedBoolean(isStartHandle)) 4 else 2) or changed
    } else {
        changed
    }
    // A slot is probed only when the caller passed no state for it; otherwise the caller's bits
    // are kept as they are.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changed(direction)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(manager)) 256 else 128)
    }
    // This skips only when each of the three slots holds its unchanged bit, the lowest bit is
    // clear, and the composer allows skipping. The mask 0x93 selects those bits, and 146 is the
    // all-unchanged pattern.
    if ((dirty and 0x93) == 146 && restartComposer.skipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(
                -1344558920, dirty, -1,
                "androidx.compose.foundation.text.selection.TextFieldSelectionHandle (TextFieldSelectionManager.kt:1000)"
            )
        }
        // These are the bits of the isStartHandle slot. A value of 4 means it changed, which
        // forces the observer and provider below to be rebuilt.
        val startHandleBits = dirty and 0xe
        val observerChanged = (startHandleBits == 4) or restartComposer.changed(manager)
        var rememberedObserver = restartComposer.rememberedValue()
        if (observerChanged || rememberedObserver === Composer.Companion.empty()) {
            rememberedObserver = manager.handleDragObserver(isStartHandle)
            restartComposer.updateRememberedValue(rememberedObserver)
        }
        val dragObserver = rememberedObserver as TextDragObserver

        val providerChanged = restartComposer.changedInstance(manager) or (startHandleBits == 4)
        var rememberedProvider = restartComposer.rememberedValue()
        if (providerChanged || rememberedProvider === Composer.Companion.empty()) {
            // The provider reads the handle position on every call instead of storing it, so the
            // handle follows the selection as it moves.
            rememberedProvider = object : PositionProvider {
                override fun provide(): Long = manager.getHandlePosition(isStartHandle)
            }
            restartComposer.updateRememberedValue(rememberedProvider)
        }
        val positionProvider = rememberedProvider as PositionProvider

        val reversed = TextRange2.reversed(manager.value().selection())
        val modifier = Modifier.Companion
        // The gesture block is rebuilt only when a different drag observer instance arrives.
        val blockChanged = restartComposer.changedInstance(dragObserver)
        var rememberedBlock = restartComposer.rememberedValue()
        if (blockChanged || rememberedBlock === Composer.Companion.empty()) {
            val gesture: suspend PointerInputScope.() -> Unit = {
                DragGestures.detectDragGestures(this, dragObserver)
            }
            rememberedBlock = gesture
            restartComposer.updateRememberedValue(rememberedBlock)
        }
        @Suppress("UNCHECKED_CAST")
        val gestureBlock = rememberedBlock as suspend PointerInputScope.() -> Unit

        // The shift moves the isStartHandle and direction flag slots up by one slot, matching
        // their second and third argument positions here.
        AndroidSelectionHandles.selectionHandle(
            positionProvider,
            isStartHandle,
            direction,
            reversed,
            0L,
            PointerInput.pointerInput(modifier, dragObserver, gestureBlock),
            restartComposer,
            (dirty shl 3) and 0x3f0,
            16
        )
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd()
        }
    }
    // This registers a recomposition path that calls this function again with the same arguments.
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
        showSelectionHandle(
            isStartHandle,
            direction,
            manager,
            nextComposer,
            ComposeFlags.updateChangedFlags(changed or 1)
        )
    }
}

/**
 * Returns an unspecified offset when there is no drag position, the text is empty, no handle is
 * being dragged, or no layout is available. Otherwise the x follows the pointer, clamped to the
 * anchored line, and the y is that line's middle.
 */
fun getMagnifierCenter(manager: TextFieldSelectionState, magnifierSize: Long): Long {
    val dragPosition = manager.currentDragPosition() ?: return Offset.Companion.unspecified()
    val position = dragPosition.packedValue()

    val text = manager.text()
    if (text == null || text.length == 0) return Offset.Companion.unspecified()

    val anchor = when (manager.draggingHandle()) {
        null -> return Offset.Companion.unspecified()
        // The cursor and the start handle both anchor to the selection start; only the end handle
        // uses the selection end.
        DragHandle.Cursor, DragHandle.SelectionStart -> TextRange2.start(manager.value().selection())
        DragHandle.SelectionEnd -> TextRange2.end(manager.value().selection())
    }

    val layoutResultProxy = manager.state()?.layoutResult() ?: return Offset.Companion.unspecified()
    val visibleEnd = manager.state()?.textDelegate()?.text()?.length ?: return Offset.Companion.unspecified()
    // The anchor is mapped into the transformed text and clamped to the visible text length, so
    // lineForOffset gets an offset inside the laid-out text.
    val offset = manager.offsetMapping().originalToTransformed(anchor).coerceIn(0, visibleEnd)
    val cursorX = Offset.x(layoutResultProxy.toInnerCoordinates(position))

    val layoutResult = layoutResultProxy.value()
    val lineIndex = layoutResult.lineForOffset(offset)
    val lineLeft = layoutResult.lineLeft(lineIndex)
    val lineRight = layoutResult.lineRight(lineIndex)
    // Using min and max keeps the clamp valid whichever of lineLeft and lineRight is larger.
    // Example: a line from 10 to 110 with the pointer at 150 gives 110. With a magnifier 60 wide,
    // the distance of 40 exceeds 30, so the magnifier is hidden.
    val clampedX = cursorX.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))

    // Hide the magnifier once the drag moves more than half its width past the line bounds.
    if (!IntSize.areEqual(magnifierSize, IntSize.Companion.zero()) &&
        abs(cursorX - clampedX) > IntSize.width(magnifierSize) / 2
    ) return Offset.Companion.unspecified()

    val top = layoutResult.lineTop(lineIndex)
    // Example: a top of 20 and a bottom of 60 give 40 / 2 + 20 = 40.
    val centerY = (layoutResult.lineBottom(lineIndex) - top) / 2 + top
    return Offsets.offset(clampedX, centerY)
}

fun TextFieldSelectionState.isHandleInBounds(isStartHandle: Boolean): Boolean {
    // Returns false when the field has no layout coordinates or no visible bounds. A handle lying
    // exactly on the edge counts as inside.
    val coordinates = state()?.layoutCoordinates() ?: return false
    val bounds = SelectionBounds.visibleBounds(coordinates) ?: return false
    return SelectionBounds.containsInclusive(bounds, getHandlePosition(isStartHandle))
}
