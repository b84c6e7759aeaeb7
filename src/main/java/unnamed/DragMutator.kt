/*
 * Runs a suspending DragScope block under a given TouchInputMode priority.
 */
package unnamed

interface DragMutator {
    suspend fun mutate(dragPriority: TouchInputMode, block: suspend DragScope.() -> Unit)
}
