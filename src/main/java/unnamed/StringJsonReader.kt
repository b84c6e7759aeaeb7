/*
 * Reads JSON tokens straight from an in-memory string, keeping one cursor in position that the
 * methods advance; -1 in position marks a reader that has run past the end. Whitespace means only
 * space, newline, carriage return and tab. Most scans skip that whitespace first and store where
 * they stopped, so the next call resumes there. matchStringValue instead peeks ahead, then rewinds
 * and skips a single token.
 */
package unnamed

class StringJsonReader(
    override val source: String,
) : JsonReader() {
    /**
     * Returns the position unchanged while it indexes a character, else -1; for a 3-character
     * source, 2 stays 2 and 3 gives -1.
     */
    override fun positionOrEnd(position: Int): Int {
        return if (position < source.length) {
            position
        } else {
            -1
        }
    }

    override fun skipWhitespace(): Int {
        var pos = position

        // -1 marks a reader that has run past the end of the input
        if (pos == -1) {
            return -1
        }

        while (pos < source.length) {
            when (source[pos]) {
                ' ', '\n', '\r', '\t' -> pos++
                else -> {
                    position = pos
                    return pos
                }
            }
        }

        position = pos
        return pos
    }

    override fun consumeComma(): Boolean {
        val pos = skipWhitespace()

        // Both an exhausted string (pos equal to length) and the -1 marker count as no comma, and
        // the position is left where it is.
        if (pos == source.length || pos == -1) {
            return false
        }

        if (source[pos] == ',') {
            position++
            return true
        }

        return false
    }

    override fun hasNextValue(): Boolean {
        var pos = position

        if (pos == -1) {
            return false
        }

        while (pos < source.length) {
            val char = source[pos]

            if (char == ' ' || char == '\n' || char == '\r' || char == '\t') {
                pos++
                continue
            }

            // The position stays on the first non-whitespace character, whether or not that
            // character can start a value.
            position = pos
            return isValueStart(char)
        }

        position = pos
        return false
    }

    override fun readQuotedString(): String {
        expectChar('"')

        val start = position
        // The fast path looks for the next quote; any backslash before it hands the whole string
        // to unescape, starting from position.
        val end = source.indexOf('"', start)

        if (end == -1) {
            reportUnterminated()
            fail(1, false)
        }

        for (i in start until end) {
            if (source[i] == '\\') {
                return unescape(source, position, i)
            }
        }

        // For the source "ab" with a quote at each end, expectChar leaves position at 1, end is 3,
        // the result is ab and position becomes 4.
        position = end + 1
        return source.substring(start, end)
    }

    override fun nextTokenType(): Byte {
        // Token class 3 is skipped; 10 is returned once the input is exhausted
        var type: Byte
        do {
            val pos = position
            if (pos == -1 || pos >= source.length) {
                return 10
            }
            type = tokenTypeOf(source[position++])
        } while (type == 3.toByte())

        return type
    }

    override fun expectChar(expected: Char) {
        if (position == -1) {
            throwExpected(expected)
        }

        while (position < source.length) {
            // Position moves past each character read, including a mismatched one, before
            // throwExpected is called.
            val char = source[position++]
            if (char == ' ' || char == '\n' || char == '\r' || char == '\t') {
                continue
            }
            if (char == expected) {
                return
            }
            throwExpected(expected)
        }

        // Running out of input sets the -1 marker before throwing.
        position = -1

        throwExpected(expected)
    }

    override fun matchStringValue(
        keyToMatch: String,
        isLenient: Boolean,
    ): String? {
        val start = position
        try {
            // Returns the following string only when a token of type 6 reads as keyToMatch and,
            // after one skipped token, the next token is of type 5; otherwise returns null.
            return if (nextTokenType() != 6.toByte()) null else {
                val key = readStringValue(isLenient)
                if (key == keyToMatch) {
                    skipToken()
                    if (nextTokenType() == 5.toByte()) readStringValue(isLenient) else null
                } else {
                    null
                }
            }
        } finally {
            // Whatever the outcome, the reader rewinds to start and skips one token, so the peek
            // never leaves it partway through the entry.
            position = start
            skipToken()
        }
    }
}
