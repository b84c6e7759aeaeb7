/*
 * Interface adding a loadStates property on top of M61.b.
 */
package unnamed

interface PagingLoadStatesHolder : M61.b {
    val loadStates: PointerInputHandler
}
