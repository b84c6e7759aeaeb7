/*
 * Presents a char array as a CharSequence whose length is a separate size, starting at the array
 * length, that callers can set or truncate.
 */
package unnamed

internal class CharBuffer(val buffer: CharArray) : CharSequence {
    private var size = buffer.size

    fun setSize(size: Int) {
        this.size = size
    }

    fun substring(startIndex: Int, endIndex: Int): String {
        // The end is clamped to length, so substring(0, 100) with length 5 returns five chars.
        return buffer.concatToString(startIndex, minOf(endIndex, length))
    }

    override val length: Int get() = size

    fun truncate(size: Int) {
        // Never grows past the array: truncate(50) on a 10-char array sets size 10.
        setSize(minOf(buffer.size, size))
    }

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return substring(startIndex, endIndex)
    }

    override fun get(index: Int): Char {
        return buffer[index]
    }

    override fun toString(): String {
        return substring(0, length)
    }

}
