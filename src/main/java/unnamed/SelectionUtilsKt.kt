package unnamed

import android.graphics.PointF

/** Returns whether the code point is a line break. */
private fun isLineBreakChar(codePoint: Int): Boolean {
	// The category checks cover the Unicode line and paragraph separators; '\n' is tested on its
	// own because it is a control character and belongs to neither category.
	val category = Character.getType(codePoint)
	return category == Character.PARAGRAPH_SEPARATOR.toInt()
			|| category == Character.LINE_SEPARATOR.toInt()
			|| codePoint == '\n'.toInt()
}

/** Returns whether the code point is a punctuation mark. */
private fun isPunctuationChar(codePoint: Int): Boolean {
	val category = Character.getType(codePoint)
	// Seven punctuation categories count here; symbol categories such as math or currency signs do
	// not.
	return category == Character.DASH_PUNCTUATION.toInt() ||
			category == Character.END_PUNCTUATION.toInt() ||
			category == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
			category == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
			category == Character.OTHER_PUNCTUATION.toInt() ||
			category == Character.START_PUNCTUATION.toInt() ||
			category == Character.CONNECTOR_PUNCTUATION.toInt()
}

/** Returns whether a code point is whitespace. */
private fun isWhitespaceChar(codePoint: Int): Boolean {
	// Character.isWhitespace returns false for the no-break space U+00A0, so it is added here to
	// count as whitespace too.
	return Character.isWhitespace(codePoint) || codePoint == '\u00A0'.toInt()
}

/** Returns whether the code point is a space, but not a line break. */
private fun isSpaceNotLineBreak(codePoint: Int): Boolean {
	// A plain space or U+00A0 passes; '\n' and the Unicode separators do not.
	return isWhitespaceChar(codePoint) && !isLineBreakChar(codePoint)
}

/**
 * Returns the range of all whitespace adjacent to [offset].
 */
private fun getWhitespaceRangeAround(text: CharSequence, offset: Int): TextRange2 {
	// Walks back one code point at a time, so a surrogate pair is never split. It stops at index 0
	// or at the first non-whitespace. Example: "a  b" with offset 2 gives the range 1..3.
	var start = offset
	while (start > 0) {
		val codePoint = Character.codePointBefore(text, start)
		if (!isWhitespaceChar(codePoint)) break
		start -= Character.charCount(codePoint)
	}
	// Walks forward the same way up to text.length. If neither neighbour of offset is whitespace,
	// both loops stop at once and the range is empty at offset.
	var end = offset
	while (end < text.length) {
		val codePoint = Character.codePointAt(text, end)
		if (!isWhitespaceChar(codePoint)) break
		end += Character.charCount(codePoint)
	}
	return createRange(start, end)

}

/** Converts a [PointF] instance to a [Offset] instance. */
private fun toOffset(pointF: PointF): Offset {
	return Offset(pointF.x, pointF.y)
}

/**
 * Returns [range] expanded over the adjacent spaces that are not line breaks, when the character
 * on its other side is whitespace or punctuation.
 */
fun expandToWordBounds(range: TextRange2, text: CharSequence) = expandWordRange(range, text)

/** Returns a new [EditCommand] which is composed of a sequence of [EditCommand]. */
fun joinEditOps(vararg ops: EditCommand) = composeEditOps(*ops)

/**
 * Finds the offset closest to the given touch coordinates.
 *
 * @param[state] The layout information used to find offset.
 * @param[touchPointInScreen] The touch coordinates on the screen.
 * @param[measuredInfo] The object containing measured configuration information. May be null to use
 * default values.
 */
fun getOffsetForPosition(state: TextLayoutState, touchPointInScreen: Offset,
						 measuredInfo: ViewConfigSource?): Int {
	return findTextOffsetAt(state, touchPointInScreen, measuredInfo)
}

/**
 * Always throws a [NullPointerException].
 *
 * @param[state] The handle state.
 * @param[touchPointInScreen] The touch coordinates on the screen.
 * @param[measuredInfo] The object containing measured configuration information. May be null.
 */
fun getOffsetForHandle(state: SelectionHandleState, touchPointInScreen: Offset,
					   measuredInfo: ViewConfigSource?): Int {
	return findHandleOffsetAt(state, touchPointInScreen, measuredInfo)
}

/**
 * Finds a new range of text based on the drag gesture.
 *
 * @param[layout] The layout object of the text.
 * @param[startContentCoordinates] The touch coordinates on the screen where the drag started.
 * @param[currentTouchInScreen] The most recent touch coordinates on the screen.
 * @param[hostCoordinates] The coordinates used to convert screen coordinates to local
 * coordinates.
 * @param[measuredInfo] The object containing measured configuration information. May be null.
 */
fun getSelectionRangeForDrag(layout: TextLayoutResult?,
							 startContentCoordinates: Offset,
							 currentTouchInScreen: Offset,
							 hostCoordinates: LayoutCoordinates?,
							 measuredInfo: ViewConfigSource?): TextRange2 {
	return computeSelectionRange(layout, startContentCoordinates,
			currentTouchInScreen, hostCoordinates, measuredInfo)
}

/**
 * Get the word at rectangle area in screen coordinates.
 *
 * @param[state] The layout information used to find words.
 * @param[rect] The rectangle to look for a word.
 * @param[granularity] Determines the boundaries of the word.
 * @param[inclusionStrategy] Determines how a word is considered inside or outside a given rectangle.
 */
fun getWordAtRect(state: TextLayoutState, rect: Rect2, granularity: Int,
				  inclusionStrategy: RectPredicate): TextRange2 {
	return findWordAtRect(state, rect, granularity, inclusionStrategy)
}

/**
 * Always throws a [NullPointerException].
 *
 * @param[state] The handle state.
 * @param[rect] The rectangle to look for a word.
 * @param[granularity] Determines the boundaries of the word.
 * @param[inclusionStrategy] Determines how a word is considered inside or outside a given rectangle.
 */
fun getWordAtRectHandle(state: SelectionHandleState, rect: Rect2, granularity: Int,
						inclusionStrategy: RectPredicate): TextRange2 {
	return findWordAtRectHandle(state, rect, granularity, inclusionStrategy)
}

/**
 * Returns the range from the start of the word range found in [expandedRectInScreen] to the end of
 * the word range found in [anchorRect], or [TextRange2.zero] if either of them is empty.
 *
 * @param[state] The layout information used to find words.
 * @param[expandedRectInScreen] The first rectangle, in screen coordinates.
 * @param[anchorRect] The second rectangle, in screen coordinates.
 * @param[granularity] Determines the boundaries of the word.
 * @param[inclusionStrategy] Determines how a word is considered inside or outside a given rectangle.
 */
fun getWordRangeBetweenRects(state: TextLayoutState, expandedRectInScreen: Rect2,
							 anchorRect: Rect2, granularity: Int,
							 inclusionStrategy: RectPredicate)
		: TextRange2 {
	return findWordRangeBetweenRects(state, expandedRectInScreen, anchorRect, granularity,
			inclusionStrategy)
}

/** Always throws a [NullPointerException]. */
fun getWordRangeBetweenRectsHandle(state: SelectionHandleState, expandedRectInScreen: Rect2,
								   anchorRect: Rect2, granularity: Int,
								   inclusionStrategy: RectPredicate)
		: TextRange2 {
	return findWordRangeBetweenRectsHandle(state, expandedRectInScreen, anchorRect, granularity,
			inclusionStrategy)
}

/**
 * Determines if the given offset is on a line boundary.
 *
 * @param[layoutResult] The layout object of the text.
 * @param[offset] The offset to be checked.
 */
fun isOffsetAtLineBoundary(layoutResult: TextLayoutResult, offset: Int): Boolean {
	return checkLineBoundary(layoutResult, offset)
}

/**
 * Returns the range of all whitespace around the position specified by [offset].
 *
 * @param[text] The text to parse for the whitespace range.
 * @param[offset] The position in the text used to start looking for a whitespace range.
 */
fun getWhitespaceRange(text: CharSequence, offset: Int): TextRange2 {
	return getWhitespaceRangeAround(text, offset)
}

/**
 * Converts a [PointF] to an [Offset].
 *
 * @param position The point to convert.
 */
fun getOffsetOfPoint(position: PointF): Offset {
	return toOffset(position)
}

/**
 * Returns [range] expanded over the adjacent spaces that are not line breaks, when the character
 * on its other side is whitespace or punctuation.
 */
private fun expandWordRange(range: TextRange2, text: CharSequence): TextRange2 {
	var charCount: Int

	val start = range.start
	val end = range.end
	// At either text edge '\n' is used. It passes the whitespace test for expanding the other
	// side, but it is never a space to absorb, so nothing grows past the text bounds.
	var codePointBeforeStart = if (start > 0) {
		Character.codePointBefore(text, start)
	} else {
		('\n').toInt()
	}
	var codePointAfterEnd = if (end < text.length) {
		Character.codePointAt(text, end)
	} else {
		('\n').toInt()
	}

	// The start side is tried first, so when both sides qualify only the spaces before start are
	// taken. Example: "a  b." with range 3..4 has ' ' before and '.' after, giving 1..4.
	if (isSpaceNotLineBreak(codePointBeforeStart) &&
			(isWhitespaceChar(codePointAfterEnd) || isPunctuationChar(codePointAfterEnd))) {
		// Expand start
		var newStart = start
		// The first code point is already known to be a non-break space. charCount keeps surrogate
		// pairs whole, and the break at 0 stops the loop before it reads before the text start.
		do {
			charCount = Character.charCount(codePointBeforeStart)
			newStart -= charCount
			if (newStart == 0) break
			codePointBeforeStart = Character.codePointBefore(text, newStart)
		} while (isSpaceNotLineBreak(codePointBeforeStart))
		return createRange(newStart, end)
	} else if (isSpaceNotLineBreak(codePointAfterEnd) &&
			(isWhitespaceChar(codePointBeforeStart) || isPunctuationChar(codePointBeforeStart))) {
		// Expand end
		var newEnd = end
		// Mirror of the start walk, stopping at text.length before codePointAt would read past the
		// end.
		do {
			charCount = Character.charCount(codePointAfterEnd)
			newEnd += charCount
			if (newEnd == text.length) break
			codePointAfterEnd = Character.codePointAt(text, newEnd)
		} while (isSpaceNotLineBreak(codePointAfterEnd))
		return createRange(start, newEnd)
	} else {
		// Returned unchanged when neither side borders a space with whitespace or punctuation
		// opposite, e.g. a word with letters on both sides.
		return range
	}
}

/** Returns a new [EditCommand] which is composed of a sequence of [EditCommand]. */
private fun composeEditOps(vararg ops: EditCommand) = object : EditCommand {
	// Commands run in the given order on the same buffer, so each sees the changes of the ones
	// before it. An empty list leaves the buffer untouched, and an exception stops the remaining
	// commands.
	override fun execute(buffer: EditBuffer) {
		ops.forEach { editCommand ->
			editCommand.execute(buffer)
		}
	}
}

/** Returns a new range from the start of [a] to the end of [b]. */
private fun unionRanges(a: TextRange2, b: TextRange2) =
		createRange(Math.min(a.start, a.start), Math.max(b.end, b.end))

/**
 * Returns the line number on which the coordinates is considered inside, or -1 when the point
 * lies outside that line or the layout width by more than the touch slop.
 *
 * @param[layout] The paragraph object used to find the line.
 * @param[localPoint] The target point (in local space) used to find the line.
 * @param[viewConfiguration] The interface used to access view configuration values. May be null.
 */
private fun findLineAtPoint(layout: MultiParagraph, localPoint: Offset,
							viewConfiguration: ViewConfigSource?): Int {
	// With no view configuration the slop is 0, so the point must lie exactly within the line box
	// and the layout width.
	val slop = viewConfiguration?.touchSlop ?: 0f
	val line = layout.getLineForVerticalPosition(localPoint.y)
	// Example: with slop 8, a line spanning y 100..140 accepts y from 92 to 148 and x from -8 to
	// width + 8.
	return if (localPoint.y < layout.getLineTop(line) - slop ||
			localPoint.y > layout.getLineBottom(line) + slop ||
			localPoint.x < 0 - slop ||
			localPoint.x > layout.width + slop) {
		-1
	} else {
		line
	}
}

/**
 * Gets the offset of the character nearest to [pointInScreen], or -1 if there is no layout or the
 * point is not on a line.
 *
 * @param[state] The layout state of the text.
 * @param[pointInScreen] The coordinates of a position, where text is being touched. This is
 * in screen coordinates.
 * @param[viewConfiguration] The interface used to access view measurement values. May be null.
 */
private fun findTextOffsetAt(state: TextLayoutState, pointInScreen: Offset,
							viewConfiguration: ViewConfigSource?): Int {
	val layoutResult = state.layoutResultHolder?.textLayoutResult?.multiParagraph
	if (layoutResult != null) {
		return findOffsetInLine(layoutResult, pointInScreen, state.layoutCoordinates, viewConfiguration)
	} else {
		return -1
	}
}

/**
 * Always throws a [NullPointerException].
 *
 * @param[state] The handle state.
 * @param[pointInScreen] The touch coordinates, in screen coordinates.
 * @param[viewConfiguration] The interface used to access view measurement values. May be null.
 */
private fun findHandleOffsetAt(state: SelectionHandleState, pointInScreen: Offset,
							   viewConfiguration: ViewConfigSource?): Int {
	throw NullPointerException()
}

/**
 * Finds the offset (in text space) that is nearest to the given coordinates, staying within the
 * line that the coordinates are on. Returns -1 if there are no coordinates or no such line.
 */
private fun findOffsetInLine(layoutResult: MultiParagraph,
							 pointInScreen: Offset,
							 layoutCoordinates: LayoutCoordinates?,
							 viewConfiguration: ViewConfigSource?): Int {
	if (layoutCoordinates != null) {
		// Screen coordinates are mapped into the layout's local space before any line lookup.
		val localTouchPoint = layoutCoordinates.screenToLocal(pointInScreen)
		val startLine = findLineAtPoint(layoutResult, localTouchPoint, viewConfiguration)
		if (startLine != -1) {
			// Look up the offset at the vertical center of the line.
			val lineCenterY = (layoutResult.getLineTop(startLine) +
					layoutResult.getLineBottom(startLine)) / 2
			// Only y is moved, to the line's vertical centre, so a touch within the slop above or
			// below the line still resolves on that line. Example: top 100 and bottom 140 give y
			// 120.
			return layoutResult.getOffsetForPosition(localTouchPoint.copy(y = lineCenterY))
		}
	}
	return -1
}

/**
 * Returns the range of text within a thin rectangle that spans the horizontal positions of both
 * points and is centered on the upper of their valid lines.
 *
 * @param[layout] The layout object used to find the text matching coordinates.
 * @param[startPointInScreen] The start point in screen coordinates.
 * @param[endPointerInScreen] The end point in screen coordinates.
 * @param[layoutCoordinates] The coordinate object used to transform coordinates from screen space
 * into local space.
 * @param[viewConfiguration] Supplies the touch slop used when matching points to lines. May be
 * null.
 */
private fun computeSelectionRange(layout: TextLayoutResult?,
								  startPointInScreen: Offset,
								  endPointerInScreen: Offset,
								  layoutCoordinates: LayoutCoordinates?,
								  viewConfiguration: ViewConfigSource?): TextRange2 {
	// Without a layout or coordinates there is nothing to measure against, so the empty zero range
	// is returned.
	if (layout == null || layoutCoordinates == null) {
		return TextRange2.zero
	}

	val offsetStart = layoutCoordinates.screenToLocal(startPointInScreen)
	val offsetEnd = layoutCoordinates.screenToLocal(endPointerInScreen)

	val startLine = findLineAtPoint(layout.multiParagraph, offsetStart, viewConfiguration)
	var endLine = findLineAtPoint(layout.multiParagraph, offsetEnd, viewConfiguration)
	// When only one point is on a line, that line is used. When neither is, the result is empty.
	if (startLine == -1) {
		if (endLine == -1) {
			return TextRange2.zero
		}
		// only the end line is valid, keep it
	} else if (endLine != -1) {
		// use the upper of the two lines
		endLine = minOf(startLine, endLine)
	} else {
		endLine = startLine
	}
	// The rect is 0.2 tall around the line centre, so it can only meet that one line. Taking the
	// min and max of x makes the result the same for either drag direction.
	val currentLineY = (layout.getLineTop(endLine) + layout.getLineBottom(endLine)) / 2
	val expandedRect = Rect2(minOf(offsetStart.x, offsetEnd.x),
			currentLineY - 0.100000f,
			maxOf(offsetStart.x, offsetEnd.x),
			currentLineY + 0.100000f)

	// With the intersecting test, a character the thin rect only touches is still included.
	return layout.multiParagraph.getRangeForRect(expandedRect, ToggleState.on,
			RectPredicate.intersecting())
}

/**
 * Finds the range of text inside [rectInScreen], after moving it into local coordinates.
 *
 * @param[layoutResultHolder] The text layout being worked on.
 * @param[rectInScreen] The rect in question in screen coordinate space
 * @param[layoutCoordinates] The screen coordinate space from the composable.
 * @param[granularity] The boundary type used for the get range for rect function.
 * @param[inclusionStrategy] The rectangle test to be applied.
 */
private fun findWordAtRectInLine(layoutResultHolder: MultiParagraph?,
								 rectInScreen: Rect2,
								 layoutCoordinates: LayoutCoordinates?,
								 granularity: Int,
								 inclusionStrategy: RectPredicate): TextRange2 {
	if (layoutResultHolder != null && layoutCoordinates != null) {
		// Translating by the local position of the screen origin moves the rect into local space
		// and keeps its size.
		val converted = rectInScreen.translate(layoutCoordinates.screenToLocal(Offset.zero))
		return layoutResultHolder.getRangeForRect(converted, granularity, inclusionStrategy)
	} else {
		return TextRange2.zero
	}
}

/**
 * Find the word in screen coordinates using the layout coordinates
 * information stored in the [state].
 */
private fun findWordAtRect(state: TextLayoutState,
						   rectInScreen: Rect2,
						   granularity: Int,
						   inclusionStrategy: RectPredicate): TextRange2 {
	// A missing holder, result or coordinates ends as TextRange2.zero in findWordAtRectInLine.
	val layoutResult = state.layoutResultHolder?.textLayoutResult?.multiParagraph
	return findWordAtRectInLine(layoutResult, rectInScreen, state.layoutCoordinates, granularity, inclusionStrategy)
}

/** Always throws a [NullPointerException]. */
private fun findWordAtRectHandle(state: SelectionHandleState,
								 rectInScreen: Rect2,
								 granularity: Int,
								 inclusionStrategy: RectPredicate): TextRange2 {
	throw NullPointerException()
}

/**
 * Returns the range from the start of the word range found in [startRectInScreen] to the end of
 * the word range found in [endRectInScreen], or [TextRange2.zero] if either of them is empty.
 *
 * @param[state] The text layout state
 * @param[startRectInScreen] The first rect to be checked.
 * @param[endRectInScreen] The second rect
 * @param[granularity] The boundary of the word being matched.
 * @param[inclusionStrategy] The rectangle test to be applied.
 */
private fun findWordRangeBetweenRects(state: TextLayoutState,
									  startRectInScreen: Rect2,
									  endRectInScreen: Rect2,
									  granularity: Int,
									  inclusionStrategy: RectPredicate): TextRange2 {
	val wordFoundAtStartOffset =
			findWordAtRect(state, startRectInScreen, granularity, inclusionStrategy)
	// Returning early skips the second lookup when the first rect holds no word.
	if (wordFoundAtStartOffset.isEmpty) {
		return TextRange2.zero
	}
	val wordFoundAtEndOffset = findWordAtRect(state, endRectInScreen, granularity, inclusionStrategy)
	if (wordFoundAtEndOffset.isEmpty) {
		return TextRange2.zero
	}
	return unionRanges(wordFoundAtStartOffset, wordFoundAtEndOffset)
}

/**
 * Always throws a [NullPointerException], as [findWordAtRectHandle] does.
 */
private fun findWordRangeBetweenRectsHandle(state: SelectionHandleState,
											startRectInScreen: Rect2,
											endRectInScreen: Rect2,
											granularity: Int,
											inclusionStrategy: RectPredicate): TextRange2 {
	val wordFoundAtStartOffset =
			findWordAtRectHandle(state, startRectInScreen, granularity, inclusionStrategy)
	if (wordFoundAtStartOffset.isEmpty) {
		return TextRange2.zero
	}
	val wordFoundAtEndOffset = findWordAtRectHandle(state, endRectInScreen, granularity, inclusionStrategy)
	if (wordFoundAtEndOffset.isEmpty) {
		return TextRange2.zero
	}
	return unionRanges(wordFoundAtStartOffset, wordFoundAtEndOffset)
}

/**
 * At a line's start or end offset, the offset counts as a boundary when its bounding box differs
 * from its cursor rect. Elsewhere it counts when its cursor rect differs from the one at offset -
 * 1.
 */
private fun checkLineBoundary(layoutResult: TextLayoutResult, offset: Int): Boolean {
	val line = layoutResult.getLineForOffset(offset)
	val isOffsetAtStartOrEnd = offset == layoutResult.getLineStartOffset(line) ||
			offset == layoutResult.getLineEnd(line)
	if (isOffsetAtStartOrEnd) {
		val boundingBoxOffset = layoutResult.getBoundingBox(offset)
		val cursorRectOffset = layoutResult.getCursorRect(offset)
		return boundingBoxOffset != cursorRectOffset
	}
	val thisOffsetPosition = layoutResult.getCursorRect(offset)
	val prevOffsetPosition = layoutResult.getCursorRect(offset - 1)
	return thisOffsetPosition != prevOffsetPosition
}
