/*
 * Folds a stream of paging events into the current paging state so that state can be replayed
 * later. accept sends each event to a handler, which edits the page deque, the placeholder counts
 * and the load states. snapshot then emits one Insert holding every page, or a bare
 * LoadStateUpdate when no pages are held. Before the first accept, snapshot returns an empty list.
 */
package unnamed

import kotlin.collections.ArrayDeque

internal class PageAccumulator<T : Any> {

    /**
     * Pages in display order: prepended pages go to the front and appended pages to the back.
     */
    private val pages = ArrayDeque<PageEntry<T>>()
    private val loadStateTracker = LoadStateTracker()

    private var placeholdersBefore = 0
    private var placeholdersAfter = 0
    private var combinedLoadStates: LoadStates? = null
    private var initialized = false

    private fun applyInsert(event: PagingEvent.Insert<T>) {
        loadStateTracker.updateAll(event.sourceLoadStates)
        combinedLoadStates = event.mediatorLoadStates

        when (event.loadType) {
            LoadType.PREPEND -> {
                placeholdersBefore = event.placeholdersBefore
                // Adding in reverse keeps the batch in its own order at the front; for example,
                // prepending [A, B] onto [C] gives [A, B, C].
                for (i in event.pages.size - 1 downTo 0) {
                    pages.addFirst(event.pages[i])
                }
            }

            LoadType.APPEND -> {
                placeholdersAfter = event.placeholdersAfter
                pages.addAll(event.pages)
            }

            LoadType.REFRESH -> {
                // A refresh replaces all pages and both placeholder counts.
                pages.clear()
                placeholdersBefore = event.placeholdersBefore
                placeholdersAfter = event.placeholdersAfter
                pages.addAll(event.pages)
            }
        }
    }

    private fun applyLoadStateUpdate(event: PagingEvent.LoadStateUpdate<T>) {
        loadStateTracker.updateAll(event.sourceLoadStates)
        combinedLoadStates = event.mediatorLoadStates
    }

    private fun applyPageDrop(event: PagingEvent.Drop<T>) {
        // Marks the dropped side as not loading and incomplete, since the dropped pages could be
        // loaded there again.
        loadStateTracker.update(event.loadType, LoadStateLocal.NotLoading.Incomplete)

        when (event.loadType) {
            LoadType.PREPEND -> {
                placeholdersBefore = event.placeholdersRemaining
                // pageCount must not exceed the pages held, because ArrayDeque.removeFirst throws
                // on an empty deque; the same holds for removeLast below.
                repeat(event.pageCount) { pages.removeFirst() }
            }

            LoadType.APPEND -> {
                placeholdersAfter = event.placeholdersRemaining
                repeat(event.pageCount) { pages.removeLast() }
            }

            else -> throw IllegalArgumentException("Page drop type must be prepend or append")
        }
    }

    private fun applyReset(event: PagingEvent.Reset<T>) {
        event.sourceLoadStates?.let { loadStateTracker.updateAll(it) }

        // Only non-null mediator states replace the stored ones; a null keeps the previous value.
        if (event.mediatorLoadStates != null) combinedLoadStates = event.mediatorLoadStates

        pages.clear()
        placeholdersAfter = 0
        placeholdersBefore = 0

        // After a reset, its data is the only page, at index 0, with no placeholders on either
        // side.
        pages.add(PageEntry(pageIndex = 0, data = event.data))
    }

    fun accept(event: PagingEvent<T>) {
        // This is set even for load-state-only events, so any accepted event makes snapshot return
        // at least a LoadStateUpdate.
        initialized = true
        when (event) {
            is PagingEvent.Insert -> applyInsert(event)
            is PagingEvent.Drop -> applyPageDrop(event)
            is PagingEvent.LoadStateUpdate -> applyLoadStateUpdate(event)
            is PagingEvent.Reset -> applyReset(event)
        }
    }

    fun snapshot(): List<PagingEvent<T>> {
        if (!initialized) return emptyList()
        val eventList = mutableListOf<PagingEvent<T>>()
        val loadStates = loadStateTracker.toLoadStates()

        if (pages.isNotEmpty()) {
            eventList.add(
                PagingEvent.Insert.create(
                    pages = pages.Z0(),
                    placeholdersBefore = placeholdersBefore,
                    placeholdersAfter = placeholdersAfter,
                    sourceLoadStates = loadStates,
                    mediatorLoadStates = combinedLoadStates
                )
            )
        } else {
            eventList += PagingEvent.LoadStateUpdate(
                sourceLoadStates = loadStates,
                mediatorLoadStates = combinedLoadStates
            )
        }
        return eventList
    }
}
