package unnamed

/** Helpers for working with multi-line text. */
object TextLines {

    /** Index of the end of the line containing [positionIndex] (newline char or string end). */
    @JvmStatic
    fun findLineEnd(text: CharSequence, positionIndex: Int): Int {
        // A position sitting on a newline returns that same index. A position at or past the end
        // returns text.length.
        for (i in positionIndex until text.length) {
            if (text[i] == '\n') {
                return i
            }
        }
        return text.length
    }

    /** Index of the start of the line containing [positionIndex] (0 or just after a newline char). */
    @JvmStatic
    fun findLineStart(text: CharSequence, positionIndex: Int): Int {
        // The check looks at the char before i, so a newline belongs to the line it ends. In
        // "ab\ncd", position 2 gives range 0..2 and position 3 gives 3..5.
        for (i in positionIndex downTo 1) {
            if (text[i - 1] == '\n') {
                return i
            }
        }
        return 0
    }

    /** The sub-range of [text] that covers the whole line at [positionIndex]. */
    @JvmStatic
    fun lineRange(text: CharSequence, positionIndex: Int): TextRange = TextRange(
        start = findLineStart(text, positionIndex),
        end = findLineEnd(text, positionIndex)
    )
}
