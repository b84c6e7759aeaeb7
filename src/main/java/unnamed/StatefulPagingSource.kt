/*
 * A paging source that also exposes read-only load states and a parameterless load.
 */
package unnamed

interface StatefulPagingSource<Key : Any, Value : Any> : PagingSourceBase<Key, Value> {
    fun getState(): ReadOnlyValue<LoadStates?>

    suspend fun load(): LoadMediator.LoadInitialMode
}
