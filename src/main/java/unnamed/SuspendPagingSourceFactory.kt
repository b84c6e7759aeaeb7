/*
 * Wraps a PagingSource factory so it can be called directly as a function or, through
 * createPagingSource, run the factory on the given dispatcher.
 */
package unnamed

import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class SuspendPagingSourceFactory<Key : Any, Value : Any>(
    private val dispatcher: CoroutineDispatcher,
    private val pagingSourceFactory: () -> PagingSource<Key, Value>
) : () -> PagingSource<Key, Value> {

    suspend fun createPagingSource(): PagingSource<Key, Value> =
        withContext(dispatcher) { pagingSourceFactory() }

    /**
     * Runs the factory on the caller's thread, without the dispatcher.
     */
    override fun invoke(): PagingSource<Key, Value> = pagingSourceFactory()

}
