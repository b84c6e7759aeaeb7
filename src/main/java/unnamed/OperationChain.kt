/*
 * Pairs SequenceScanner operations with the chains that follow them; toString prints them as "a,
 * b(c;d)".
 */
package unnamed

class OperationChain<in Output> (
        val operations: List<SequenceScanner<Output>>,
        val followedBy: List<OperationChain<Output>>
) {
    override fun toString(): String = operations.joinToString(", ") + "(${followedBy.joinToString(";")})"
}
