/*
 * Throws UnknownFieldException naming the given index, so a call never returns normally.
 */
package unnamed

fun throwUnknownField(index: Int): Nothing {
    throw UnknownFieldException("An unknown field for index $index")
}
