/*
 * Checks whether a character belongs to a fixed set of reserved separator characters.
 */
package unnamed

fun isReservedChar(c: Char): Boolean = c.isReserved()

private fun Char.isReserved(): Boolean =
    this in "\"(),/:;<=>?@[\\]{}"
