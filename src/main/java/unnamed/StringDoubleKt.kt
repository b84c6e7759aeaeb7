/*
 * Parses the string as a Double, yielding 0.0 when unparsable, e.g. "abc" gives 0.0.
 */
package unnamed

fun String.toDoubleOrZero() = toDoubleOrNull() ?: 0.0
