/*
 * Flattens format sources into one list of parts. A single part is appended, and a concatenated
 * structure adds each of its inner formats in order. build wraps the list in a
 * ConcatenatedFormatStructure.
 */
package unnamed

internal class FormatBuilder2<T> {
    private val formatters: MutableList<FormatPart<in T>> = ArrayList()

    fun addFormat(format: ResultSource<in T>) {
        // Any other kind of ResultSource is not added.
        if (format is FormatPart<in T>) {
            formatters.add(format)
        } else if (format is ConcatenatedFormatStructure<in T?>) {
            val other =
                format as ConcatenatedFormatStructure<T?>
            for (i in other.formats) formatters.add(i)
        }
    }

    fun build(): ConcatenatedFormatStructure<T> {
        return ConcatenatedFormatStructure(formatters)
    }
}
