/*
 * Builds and inspects single-selection layouts for text. The handle for an offset comes from one
 * of two layout lookups, chosen by whether the offset shares its line with a neighbouring offset.
 * createSelectionHandles rebuilds the previous selection's handles through that choice and wraps
 * the raw offsets into a SingleSelectionLayout. isSelectionBlank decides whether a selection
 * covers no text.
 */
package unnamed

fun TextLayoutResult.resolveHandle(offset: Int): FQ1 = pickHandle(this, offset)

private fun pickHandle(layoutResult: TextLayoutResult, offset: Int): FQ1 {
    return if (layoutResult.isAtLineBoundary(offset)) {
        layoutResult.y(offset)
    } else {
        layoutResult.c(offset)
    }
}

fun createSelectionHandles(layoutResult: TextLayoutResult, rawStartHandleOffset: Int, rawEndHandleOffset: Int, rawPreviousHandleOffset: Int, previousSelection: TextRange2, isStartOfSelection: Boolean, isStartHandle: Boolean): SelectionLayout {
    // At the start of a selection there is no previous selection to rebuild, so previousSelection
    // is null.
    val previousSelectionRectangles = if (isStartOfSelection)
        null
    else {
        val previousHandlesCrossed = previousSelection.reversed
        val previousStartSelectionHandleRect = pickHandle(layoutResult, previousSelection.start)
        val previousStartSelectionHandleOffset = previousSelection.start
        val previousEndSelectionHandleRect = pickHandle(layoutResult, previousSelection.end)
        val previousEndSelectionHandleOffset = previousSelection.end
        // The rebuilt handles keep the previous start and end offsets and the crossed flag.
        Selection2(
            start = Selection2.Handle(previousStartSelectionHandleRect, previousStartSelectionHandleOffset, 1L),
            end = Selection2.Handle(previousEndSelectionHandleRect, previousEndSelectionHandleOffset, 1L),
            handlesCrossed = previousHandlesCrossed
        )
    }
    return SingleSelectionLayout(
        isStartHandle = isStartHandle,
        1,
        1,
        previousSelection = previousSelectionRectangles,
        selectionInfo = ByteReader(
            1L,
            1,
            rawStartHandleOffset = rawStartHandleOffset,
            rawEndHandleOffset = rawEndHandleOffset,
            rawPreviousHandleOffset = rawPreviousHandleOffset,
            textLayoutResult = layoutResult
        )
    )
}

fun isSelectionBlank(currentSelection: Selection2?, selectionLayout: SelectionLayout?): Boolean {
    return if (currentSelection == null || selectionLayout == null) {
        true
    } else if (currentSelection.start.direction == currentSelection.end.direction) {
        currentSelection.start.offset == currentSelection.end.offset
    } else {
        // With different directions, the handle checked is start when the handles are crossed and
        // end otherwise. The selection is blank only when that handle sits at offset 0, the other
        // handle matches selectionInfo.startOffset, and every info has empty text.
        val selectionHandle = if (currentSelection.handlesCrossed) currentSelection.start else currentSelection.end
        val endHandleOffset = if (currentSelection.handlesCrossed) currentSelection.end else currentSelection.start
        if (selectionHandle.offset == 0 && selectionLayout.selectionInfo.startOffset == endHandleOffset.offset) {
            var isSelectionAllTextEmpty = true
            selectionLayout.forEachInfo {
                if (it.text.isNotEmpty()) isSelectionAllTextEmpty = false
            }
            isSelectionAllTextEmpty
        } else false
    }
}

// True when the text is empty or the offset shares its line with neither neighbouring offset.
private fun TextLayoutResult.isAtLineBoundary(offset: Int) =
    if (layoutInput.text.isEmpty()) true
    else {
        val currentSideLineIndex = getLineForOffset(offset)
        // Example: in the one-line text "ab", offset 1 is on the same line as offset 0, so this
        // returns false.
        !(offset != 0 && currentSideLineIndex == getLineForOffset(offset - 1)
                || offset != layoutInput.text.length && currentSideLineIndex == getLineForOffset(offset + 1))
    }
