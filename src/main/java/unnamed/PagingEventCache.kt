/*
 * Caches paging events in a page accumulator and records the index of the last event added.
 * snapshot uses that index to give each cached event back its original index. snapshot and
 * addEvent share one lock.
 */
package unnamed

import kotlin.collections.IndexedValue

internal class PagingEventCache<T> {

    private val pages = PageAccumulator<T>()
    private val mutex = LockFactory.createLock()
    private var lastIndex = -1

    suspend fun snapshot(): List<IndexedValue<PagingEvent<T>>> {
        mutex.withLock {
            val events = pages.snapshot()
            // The cached events end at the last recorded index.
            val initialIndex = lastIndex - events.size + 1
            // For example, if lastIndex is 9 and three events are cached, initialIndex is 7 and
            // the returned indexes are 7, 8 and 9.
            return events.mapIndexed { index, event -> IndexedValue(initialIndex + index, event) }
        }
    }

    /**
     * Returns null when nothing is cached or when the last event is not a REFRESH-type Refresh.
     */
    fun findRefreshEvent(): PagingEvent.Refresh<T>? {
        val lastEvent = pages.snapshot().lastOrNull()
        return if (lastEvent is PagingEvent.Refresh && lastEvent.loadType == LoadType.REFRESH) {
            lastEvent
        } else {
            null
        }
    }

    suspend fun addEvent(event: IndexedValue<PagingEvent<T>>) {
        mutex.withLock {
            lastIndex = event.index
            pages.accept(event.value)
        }
    }

}
