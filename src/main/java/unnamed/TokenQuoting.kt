package unnamed

/**
 * Special characters that require a token to be quoted.
 */
private val TOKEN_SPECIALS =
    setOf('(', ')', '<', '>', '@', ',', ';', ':', '\\', '"', '/', '[', ']', '?', '=', '{', '}', ' ', '\t', '\n', '\r')

/**
 * Returns true if this string needs quoting.
 */
fun String.needsQuoting(): Boolean = hasSpecialChars()

/**
 * Returns this string with quotes if it needs quoting, or as-is if it's already a valid token.
 * If the string is already properly quoted, returns it as-is.
 */
fun String.quoteIfNeeded(): String {
    // An empty string is quoted, giving two double quotes; an already quoted string is returned
    // unchanged.
    return if (hasSpecialChars()) quote() else this
}

/**
 * Returns this string wrapped in double quotes with backslashes, double quotes, newlines,
 * carriage returns and tabs escaped.
 */
fun String.quote(): String =
    buildString {
        appendQuoted(this)
    }

/**
 * Checks if this string is already properly quoted.
 * Returns true only if the string is fully enclosed in unescaped double quotes.
 */
private fun String.isQuoted(): Boolean =
    length >= 2 &&
        this[0] == '"' && this[length - 1] == '"' &&
        generateSequence(indexOf('"', 1)) { index ->
            indexOf('"', startIndex = index + 1)
        }.takeWhile { it != length - 1 }
            .all { index ->
                var backslashCount = 0
                // Counts the backslashes just before an inner quote. The opening quote at index 0
                // stops the scan, so i never goes below zero.
                var i = index - 1
                while (this[i] == '\\') {
                    backslashCount++
                    i--
                }
                // An odd count means the quote is escaped. Example: "a\"b" has one backslash
                // before its inner quote, so the whole string counts as quoted.
                backslashCount % 2 == 1
            }

/**
 * Returns true if this string is empty, or is not already quoted and contains a special character.
 */
private fun String.hasSpecialChars(): Boolean = length == 0 || !isQuoted() && any { it in TOKEN_SPECIALS }

/**
 * Helper function to append quoted string to StringBuilder.
 */
private fun String.appendQuoted(out: StringBuilder) {
    // The escapes let isQuoted later accept the result as already quoted.
    out.append('"')
    for (i in indices) {
        val c = this[i]
        when (c) {
            '\\' -> out.append("\\\\")
            '\n' -> out.append("\\n")
            '\r' -> out.append("\\r")
            '\t' -> out.append("\\t")
            '"' -> out.append("\\\"")
            else -> out.append(c)
        }
    }
    out.append('"')
}
