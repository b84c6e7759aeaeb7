package unnamed

/**
 * Returns the number of bytes used to encode the slice of `string` as UTF-8 when using the
 * specified [beginIndex] and [endIndex]. The returned value is identical to the one returned
 * by `string.substring(beginIndex, endIndex).toByteArray(Charsets.UTF_8).size`.
 *
 * @param beginIndex The beginning index, inclusive.
 * @param endIndex The ending index, exclusive.
 */
@JvmOverloads
fun String.utf8Size(beginIndex: Int = 0, endIndex: Int = length): Long {
    // Same bounds rules as substring, so a bad range fails before any counting.
    require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
    require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
    require(endIndex <= length) { "endIndex > string.length: $endIndex > $length" }
    var result = 0L
    var i = beginIndex
    while (i < endIndex) {
        val c = this[i].toInt()
        when {
            // 0xxxxxxx
            c < 0x80 -> {
                result++
                i++
            }
            // 110xxxxx 10xxxxxx
            // C0..DF 80..BF
            c < 0x800 -> {
                // For example, U+00E9 falls in 0x80..0x7FF and counts 2 bytes.
                result += 2
                i++
            }
            // - A valid surrogate pair is a 4 byte letter.
            // - An invalid surrogate counts as a single byte.

            // Any surrogate?
            c in 0xd800..0xdfff -> {
                // A high surrogate requires a subsequent low surrogate. Does this string have enough
                // characters?
                val low = if (i + 1 < endIndex) this[i + 1].toInt() else 0
                // Codes above 0xDBFF are low surrogates. A low value of 0 means the pair would
                // cross endIndex, so the high surrogate is treated as unpaired.
                if (c > 0xdbff || low !in 0xdc00..0xdfff) {
                    // Either a high surrogate without a subsequent low surrogate, or a low surrogate
                    // without a preceding high surrogate.
                    result++
                    i++
                } else {
                    // This is a valid surrogate pair.
                    result += 4
                    // Both chars are consumed. For example, a character above U+FFFF takes 2 chars
                    // and counts 4 bytes.
                    i += 2
                }
            }
            // 1110xxxx 10xxxxxx 10xxxxxx
            else -> {
                // The remaining chars are 0x800..0xFFFF outside the surrogate range. For example,
                // U+20AC counts 3 bytes.
                result += 3
                i++
            }
        }
    }
    return result
}
