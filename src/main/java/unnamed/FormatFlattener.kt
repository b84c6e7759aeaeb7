/*
 * Walks a format tree depth first and gathers the directive of every basic node into one list, in
 * the order the nodes appear. Constant nodes add nothing. Concatenated, wrapper, single and group
 * nodes recurse into their parts, so nesting depth never changes the result order.
 */
package unnamed

/**
 * Creates a flat list of the Formats in the Format tree.
 */
fun <T> ResultSource<T>.flatten() = FormatFlattener.flatten(this)

internal class FormatFlattener {

    companion object {

        fun <T> flatten(format: ResultSource<in T>): List<FieldBinding<T>> {
            return buildList {
                collect(this, format)
            }
        }

        private fun <T> collect(list: MutableList<FieldBinding<T>>, format: ResultSource<in T>) {
            when (format) {
                is BasicFormatStructure -> list.add(format.directive)
                is ConcatenatedFormatStructure -> format.formats.forEach { mf -> collect(list, mf) }
                is ConstantFormatStructure -> Unit
                is WrapperFormatStructure -> collect(list, format.wrapped)
                is GroupFormatStructure -> {
                    // A group's header directives come before those of its children.
                    collect(list, format.header)
                    format.children.forEach { child -> collect(list, child) }
                }
                is SingleFormatStructure -> collect(list, format.format)
            }
        }
    }
}
