/*
 * Widens the buffer's selection around the cursor. execute first moves the selection end right by
 * lengthAfterCursor, capped at the buffer length. It then sets the start lengthBeforeCursor before
 * that new end, floored at 0. The buffer is changed only through setSelection.
 */
package unnamed

class DeleteSurroundingText(
    private val lengthBeforeCursor: Int,
    private val lengthAfterCursor: Int,
) : EditCommand {
    init {
        require(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0) {
            "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " +
                "$lengthBeforeCursor and $lengthAfterCursor respectively."
        }
    }

    override fun execute(buffer: EditBuffer) {
        val initialSelectionEnd = buffer.selectionEnd
        // The test below is true only when the addition wrapped past Int.MAX_VALUE, so deleteEnd's
        // sign differs from both non-negative operands; for example, end 5 with lengthAfterCursor
        // Int.MAX_VALUE falls back to buffer.length.
        val deleteEnd = initialSelectionEnd + lengthAfterCursor
        buffer.setSelection(
            buffer.selectionStart,
            // On overflow, fall back to the buffer length
            minOf(
                if ((initialSelectionEnd xor deleteEnd) and (lengthAfterCursor xor deleteEnd) < 0) buffer.length else deleteEnd,
                buffer.length
            )
        )

        // The end is read again because the start is measured back from the already capped end:
        // end 4, after 10 and buffer length 8 give end 8, then before 3 gives start 5.
        val selectionEnd = buffer.selectionEnd
        val deleteStart = selectionEnd - lengthBeforeCursor
        buffer.setSelection(
            // On overflow, fall back to 0
            maxOf(0, if ((selectionEnd xor deleteStart) and (lengthBeforeCursor xor selectionEnd) < 0) 0 else deleteStart),
            buffer.selectionEnd
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteSurroundingText) return false
        return lengthBeforeCursor == other.lengthBeforeCursor &&
            lengthAfterCursor == other.lengthAfterCursor
    }

    override fun hashCode(): Int {
        var result = lengthBeforeCursor
        result = 31 * result + lengthAfterCursor.hashCode()
        return result
    }

    override fun toString(): String =
        "DeleteSurroundingTextCommand(lengthBeforeCursor=$lengthBeforeCursor, " +
            "lengthAfterCursor=$lengthAfterCursor)"
}
