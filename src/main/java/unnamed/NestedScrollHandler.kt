/*
 * Declares pre-scroll and post-scroll hooks that take an offset and a source and return a Long.
 */
package unnamed

interface NestedScrollHandler {
    fun onPreScroll(offset: Long, source: Int): Long
    fun onPostScroll(offset: Long, source: Int): Long
}
