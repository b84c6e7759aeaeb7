/*
 * Reads one short and swaps its bytes, so 0x1234 becomes 0x3412.
 */
package unnamed

fun ShortSource.reverseShortBytes(): Short = java.lang.Short.reverseBytes(readShort())
