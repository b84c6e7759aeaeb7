/*
 * Memoizes one horizontal cursor position of a layout. The four public getters all call
 * computeOffsetPosition with fixed flags. It packs the offset, the primary or secondary choice and
 * the run-boundary status into a single key, and returns the stored value when that key matches
 * the last stored one. Only the upstream getters write the single entry. Downstream getters never
 * store, but they can return a value an upstream call stored under the same key.
 */
package unnamed

/**
 * Caches the most recently computed horizontal cursor position of a layout.
 */
private class CursorHorizontalPositionCache(private val layout: LayoutInfo) {
    // Key and value of the last cached horizontal position
    private var cachedKey = -1
    private var cachedValue = 0f

    /**
     * Returns the primary or secondary horizontal position for the given offset,
     * optionally storing it in the cache.
     */
    private fun computeOffsetPosition(
        offset: Int,
        upstream: Boolean,
        cursorOffsetSelector: Boolean,
        primaryCursorPosSelector: Boolean
    ): Float {
        // Becomes true only for upstream lookups whose offset equals the start or end of its line,
        // with the line found using the upstream flag; downstream lookups leave it false.
        var onBeginningOfRun = false
        if (upstream) {
            val lineNumber = LayoutUtils.lineForOffset(
                layout.getParagraph(),
                offset,
                true
            )
            if (offset == layout.getLineEnd(lineNumber) ||
                offset == layout.getLineStart(lineNumber)
            ) {
                onBeginningOfRun = true
            }
        }

        // encode all the four different kinds of call with different cacheKeys
        val cursorOffset = offset * 4
        // Key is offset*4 plus a variant: primary uses 0 or 1, secondary uses 2 or 3, and the even
        // value marks a line boundary. For example, offset 5, secondary, not at a boundary gives
        // 20+3=23.
        val offsetDiff = if (primaryCursorPosSelector) {
            if (onBeginningOfRun) 0 else 1
        } else {
            if (onBeginningOfRun) 2 else 3
        }
        val cacheKey = cursorOffset + offsetDiff

        // The initial key of -1 matches no key built from a non-negative offset, so the first such
        // call always asks the layout.
        return if (cachedKey == cacheKey) {
            cachedValue
        } else {
            val value = if (primaryCursorPosSelector) {
                layout.getPrimaryHorizontalPosition(offset, upstream)
            } else {
                layout.getSecondaryHorizontalPosition(offset, upstream)
            }
            // Only the upstream getters pass true here, so only they replace the single cached
            // entry.
            if (cursorOffsetSelector) {
                cachedKey = cacheKey
                cachedValue = value
            }

            value
        }
    }

    fun getPrimaryPosition(offset: Int): Float {
        return computeOffsetPosition(
            offset = offset,
            upstream = false,
            cursorOffsetSelector = false,
            primaryCursorPosSelector = true
        )
    }

    fun getUpstreamPrimaryPosition(offset: Int): Float {
        return computeOffsetPosition(
            offset = offset,
            upstream = true,
            cursorOffsetSelector = true,
            primaryCursorPosSelector = true
        )
    }

    fun getSecondaryPosition(offset: Int): Float {
        return computeOffsetPosition(
            offset = offset,
            upstream = false,
            cursorOffsetSelector = false,
            primaryCursorPosSelector = false
        )
    }

    fun getUpstreamSecondaryPosition(offset: Int): Float {
        return computeOffsetPosition(
            offset = offset,
            upstream = true,
            cursorOffsetSelector = true,
            primaryCursorPosSelector = false
        )
    }
}
