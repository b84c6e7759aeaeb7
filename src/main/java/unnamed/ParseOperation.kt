/*
 * A scanner step that consumes no input: it runs the operation on storage and returns success at
 * startIndex.
 */
package unnamed

class ParseOperation<Output>(private val operation: (Output) -> Unit) : SequenceScanner<Output> {
    override fun scan(storage: Output, input: CharSequence, startIndex: Int): Any {
        operation(storage)
        return ParseResult.Companion.createSuccess(startIndex)
    }
}
