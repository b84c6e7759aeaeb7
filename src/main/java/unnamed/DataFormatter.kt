/*
 * Formats a non-null value as text using decode options, or returns null.
 */
package unnamed

internal interface DataFormatter<T : Any> {
    open fun format(data: T, options: unnamed.DecodeOptions): String?
}
