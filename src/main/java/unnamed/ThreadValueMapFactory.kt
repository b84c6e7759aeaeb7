/*
 * Keeps one shared empty ThreadValueMap, built once, that getEmpty returns on every call.
 */
package unnamed

private val EMPTY = ThreadValueMap(0, LongArray(0), arrayOfNulls<Any>(0))

fun getEmpty(): ThreadValueMap = EMPTY
