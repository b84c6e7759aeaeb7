/*
 * Pairs optional layout coordinates with an optional text layout result and answers path and
 * overflow queries from the result.
 */
package unnamed

/**
 * Holds access to everything that's generated from the text layout process.
 **/
open class TextLayoutState(
    val layoutCoordinates: LayoutCoordinates?,
    val textLayoutResult: TextLayoutResult?
) {
    companion object {
        /**
         * Every call to empty() returns this one shared instance.
         */
        private val EMPTY = TextLayoutState(null, null)

        fun empty() = EMPTY
    }

    fun copy(
        layoutCoordinates: LayoutCoordinates? = this.layoutCoordinates,
        textLayoutResult: TextLayoutResult? = this.textLayoutResult
    ): TextLayoutState = TextLayoutState(layoutCoordinates, textLayoutResult)

    open fun getPathForRange(start: Int, end: Int) =
        textLayoutResult?.getPathForRange(start, end)

    /**
     * True only when a result exists, its overflow mode is not Visible and the text actually
     * overflowed; a null result gives false.
     */
    open fun hasOverflow(): Boolean {
        return textLayoutResult != null
                && textLayoutResult.layoutInput.overflow != TextOverflow.Visible
                && textLayoutResult.didOverflow
    }
}
