/*
 * Pairs a coroutine scope with a Channel3 of E; toReadOnly yields a Channel3 of the same element
 * type.
 */
package unnamed

interface ListView2<E> : CoroutineScope, Channel3<E> {
    fun toReadOnly(): Channel3<E>
}
