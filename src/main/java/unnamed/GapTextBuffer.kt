package unnamed

/**
 * Text Buffer implementation using Gap Buffer as an internal implementation.
 */
internal class GapTextBuffer(text: String) {
    private var baseText: String = text
    private var gapBuffer: GapBuffer? = null

    // the range [prefixEnd, suffixStart) of baseText is the range that the gap buffer is
    // actually representing. if gapBuffer is null, the range can be ignored.
    private var prefixEnd: Int = -1
    private var suffixStart: Int = -1

    /**
     * Return the character at the given index.
     */
    fun charAt(index: Int): Char {
        val gapBuffer = gapBuffer
        return if (gapBuffer == null) {
            baseText[index]
        } else if (index < prefixEnd) {
            baseText[index]
        } else {
            if (index < (gapBuffer.length() + prefixEnd)) {
                gapBuffer.charAt(index - prefixEnd)
            } else {
                // Past the buffered part, map back by the length difference; e.g. prefixEnd 10,
                // suffixStart 20, buffer length 5: index 15 reads baseText[20].
                baseText[index - (gapBuffer.length() - suffixStart + prefixEnd)]
            }
        }
    }

    /**
     * Returns the length of the text.
     */
    fun length(): Int {
        val gapBuffer = gapBuffer
        return if (gapBuffer == null) {
            baseText.length
        } else {
            // The span [prefixEnd, suffixStart) is replaced by the buffer's current length.
            baseText.length - (suffixStart - prefixEnd) + gapBuffer.length()
        }
    }

    /**
     * Replaces the range from `start` to `end` exclusive, with the given `text`.
     */
    fun replace(start: Int, end: Int, text: String) {
        require(start <= end) {
            "start index must be less than or equal to end index: $start > $end"
        }
        require(start >= 0) { "start must be non-negative, but was $start" }
        val gb = gapBuffer
        if (gb == null) {
            // Array holds at least 255 chars, or the text plus 128 spare slots.
            val gapSize = Math.max(255, text.length + 128)
            val result = CharArray(gapSize)
            // Copy up to 64 chars of context on each side so nearby later edits fall inside the
            // buffer.
            val postSize = Math.min(start, 64)
            val preSize = Math.min(baseText.length - end, 64)
            val preStart = start - postSize
            copyChars(baseText, result, 0, preStart, start)
            val postEnd = gapSize - preSize
            val postStart = end + preSize
            copyChars(baseText, result, postEnd, end, postStart)
            copyChars(text, result, postSize)
            // Array layout is prefix context, new text, free slots, then suffix context at the
            // end.
            gapBuffer = GapBuffer(result, postSize + text.length, postEnd)
            // The buffer now stands for baseText[preStart, postStart), including the replaced
            // range.
            prefixEnd = preStart
            suffixStart = postStart
        } else {
            val gbStart = start - prefixEnd
            val gbEnd = end - prefixEnd

            // if the replacement is within the bounds of gap buffer then just do replace
            // immediately
            if (gbStart >= 0 && gbEnd <= gb.length()) {
                gb.replace(gbStart, gbEnd, text)
            } else {
                // flatten into a string and reset gap buffer
                baseText = toString()
                // The recursive call runs once, since with no buffer the first branch always
                // handles it.
                gapBuffer = null
                prefixEnd = -1
                suffixStart = -1

                // reexecute replace and go into the above block
                replace(start, end, text)
            }
        }
    }

    override fun toString(): String {
        val gapBuffer = gapBuffer
        if (gapBuffer == null) {
            return baseText
        } else {
            val builder = StringBuilder()
            builder.append(baseText, 0, prefixEnd)
            gapBuffer.appendTo(builder)
            builder.append(baseText, suffixStart, baseText.length)
            return builder.toString()
        }
    }

    companion object
}
