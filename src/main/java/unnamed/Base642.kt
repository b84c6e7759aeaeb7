/*
 * Converts bytes to and from Base64 text with no shared state. decode accepts both the standard
 * and URL-safe alphabets, skips whitespace and trailing padding, and returns null on any other
 * character or a lone leftover char. encode packs each three bytes into four characters from the
 * given table, standard by default, and pads the tail with '='.
 */
package unnamed

/**
 * Indexed by a 6-bit value, so entry 19 is 'T'.
 */
private val STANDARD_ALPHABET =
    ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data
private val URL_SAFE_ALPHABET =
    ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").data

fun String.decode(): ByteArray? {
    // Ignore trailing padding and whitespace
    var limit = this.length
    while (limit > 0) {
        val last = this[limit - 1]
        if (last != '=' && last != '\n' && last != '\r' && last != ' ' && last != '\t') {
            break
        }
        limit--
    }

    // Upper bound; inner whitespace makes the real output shorter
    val destination = (limit * 6L / 8L).toInt()

    // The size was computed in Long so limit times six cannot overflow Int; limit 3 gives 18 / 8 =
    // 2 bytes.
    val destArray = ByteArray(destination)
    var destCount = 0
    var count = 0
    // bits is never reset: older chars shift off the top of the Int and toByte keeps only the low
    // eight bits.
    var bits = 0

    for (index in 0 until limit) {
        val element = this[index]
        var code: Int

        if (element in 'A'..'Z') {
            code = element - 'A'
        } else if (element in 'a'..'z') {
            code = element - 'a' + 26
        } else if (element in '0'..'9') {
            code = element - '0' + 52
        } else if (element == '+' || element == '-') {
            // '-' is the URL-safe form of '+'
            code = 62
        } else if (element == '/' || element == '_') {
            // '_' is the URL-safe form of '/'
            code = 63
        } else if (element == '\n' || element == '\r' || element == ' ' || element == '\t') {
            // Whitespace inside the input is skipped
            continue
        } else {
            return null
        }

        // Partial encoded output
        bits = (bits shl 6) or code

        // Emit three bytes for every four chars decoded
        if (count % 4 == 3) {
            destArray[destCount++] = (bits shr 16).toByte()       // 0xFF0000
            destArray[destCount++] = (bits shr 8).toByte()        // 0x00FF00
            destArray[destCount++] = bits.toByte()                // 0x0000FF
        }

        count++
    }

    // Handle the remaining chars
    val remainder = count % 4
    when {
        // For "TQ", bits is 0x4D0; shifting left 12 then right 16 leaves 0x4D and drops the four
        // unused low bits.
        remainder == 2 -> {
            // 2 chars give one output byte
            destArray[destCount++] = (bits shl 12).shr(16).toByte()
        }

        remainder == 3 -> {
            // 3 chars give two output bytes
            destArray[destCount++] = (bits shl 6).shr(16).toByte()
            destArray[destCount++] = (bits shl 6).shr(8).toByte()
        }

        remainder == 1 -> {
            // A single leftover char is not valid input
            return null
        }

        else -> {}
    }

    // Only inner whitespace leaves the buffer shorter than its estimate.
    return if (destCount == destArray.size) {
        destArray
    } else {
        destArray.copyOf(destCount)
    }
}

/**
 * Output length is always a multiple of four, e.g. 5 bytes give 8 chars; empty input gives an
 * empty string.
 */
fun ByteArray.encode(map: ByteArray = STANDARD_ALPHABET): String {
    val destination = 4 * ((this.size + 2) / 3)
    val dest = ByteArray(destination)
    val mainLength = this.size - this.size % 3
    var i = 0
    while (i < mainLength) {
        val block = (this[i++].toInt() and 0xFF shl 16) or (
                this[i++].toInt() and 0xFF shl 8) or
                (this[i++].toInt() and 0xFF)

        // i already points past the triple, so i / 3 * 4 - 4 is the start of its group: 0 after
        // the first triple.
        dest[i / 3 * 4 - 4] = map[block shr 18 and 0x3F]
        dest[i / 3 * 4 - 3] = map[block shr 12 and 0x3F]
        dest[i / 3 * 4 - 2] = map[block shr 6 and 0x3F]
        dest[i / 3 * 4 - 1] = map[block and 0x3F]
    }
    when (this.size - mainLength) {
        // One leftover byte 0x4D gives 19 ('T') and 16 ('Q'), then two '=', so "TQ==".
        1 -> {
            val pad = this[mainLength].toInt() and 0xFF
            dest[dest.size - 4] = map[pad shr 2 and 0x3F]
            dest[dest.size - 3] = map[pad shl 4 and 0x3F]
            dest[dest.size - 2] = '='.code.toByte()
            dest[dest.size - 1] = '='.code.toByte()
        }

        2 -> {
            val pad = (this[mainLength].toInt() and 0xFF shl 8) or
                    (this[mainLength + 1].toInt() and 0xFF)
            dest[dest.size - 4] = map[pad shr 10 and 0x3F]
            dest[dest.size - 3] = map[pad shr 4 and 0x3F]
            dest[dest.size - 2] = map[pad shl 2 and 0x3F]
            dest[dest.size - 1] = '='.code.toByte()
        }
    }

    return dest.fromUtf8Bytes()
}
