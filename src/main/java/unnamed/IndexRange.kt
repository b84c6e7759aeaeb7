/*
 * Read-only contract that exposes start, end, count and size as Int values.
 */
package unnamed

interface IndexRange<T> {

    val start: Int

    val end: Int

    val count: Int

    val size: Int
}
