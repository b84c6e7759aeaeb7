/*
 * Concatenates operation chains into one tree, then tidies grouped operations. mergeAll folds
 * right to left so each chain continues from every leaf of the previous one, and normalize
 * rewrites the result bottom-up.
 */
package unnamed

fun <T> List<OperationChain<in T>>.mergeAll(): OperationChain<T> {
    var px: OperationChain<T> = OperationChain(listOf(), listOf())
    if (!this.isEmpty()) {
        // Walking backward keeps px as the merge of all later chains; an empty list yields an
        // empty chain.
        val iterator = this.listIterator(this.size)
        while (iterator.hasPrevious()) {
            px = mergeNode(iterator.previous(), px)
        }
    }

    return normalize(px)
}

/**
 * Appends px2 at every leaf of px: for example, px = [A] branching to [B] and [C], with px2 = [D],
 * gives [A] branching to [B, D] and [C, D].
 */
private fun <T> mergeNode(px: OperationChain<in T>, px2: OperationChain<in T>): OperationChain<T> =
    if (px.followedBy.isEmpty()) {
        OperationChain<T>(px.operations + px2.operations, px2.followedBy)
    } else {
        OperationChain<T>(
            px.operations,
            px.followedBy.map { mergeNode(it, px2) }
        )
    }

// Joins consecutive grouped operations and moves a trailing group into the following chains.
private fun <T> normalize(px: OperationChain<in T>): OperationChain<T> {
    val list = mutableListOf<SequenceScanner<in T>>()
    val nodes = px.followedBy.map { normalize(it) }.flatMap { normalized ->
        if (normalized.operations.isEmpty()) {
            normalized.followedBy.ifEmpty { listOf(normalized) }
        } else {
            listOf(normalized)
        }
    }
    var buffer: MutableList<SequenceScanner<in T>>? = null
    px.operations.forEach {
        // Parts of adjacent groups collect into one buffer; a non-grouped operation flushes the
        // buffer first.
        if (it is GroupedOperation) {
            (buffer ?: mutableListOf()).apply { addAll(it.parts) }.also { buffer = it }
        } else {
            buffer?.let {
                list.add(GroupedOperation<T>(it))
                buffer = null
            }
            list.add(it)
        }
    }
    buffer?.let { operations ->
        if (nodes.any { it.operations.firstOrNull() is GroupedOperation }) {
            // If any child starts with a group, the trailing buffer moves to the front of every
            // child and joins a leading group; otherwise it ends this chain.
            return OperationChain(
                list,
                nodes.map {
                    when (val operation = it.operations.firstOrNull()) {
                        null -> OperationChain(listOf(GroupedOperation<T>(operations)), it.followedBy)
                        is GroupedOperation -> OperationChain(listOf(GroupedOperation<T>(operations + operation.parts)) + it.operations.drop(1), it.followedBy)
                        else -> OperationChain(listOf(GroupedOperation<T>(operations)) + it.operations, it.followedBy)
                    }
                }
            )
        }
        list.add(GroupedOperation<T>(operations))
    }

    return OperationChain(list, nodes)
}
