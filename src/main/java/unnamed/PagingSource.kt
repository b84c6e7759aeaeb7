package unnamed

/**
 * Key and Value are bound to Any, so neither may be nullable.
 */
abstract class PagingSource<Key : Any, Value : Any> {
    /**
     * Whether the initial load should be a refresh, or if it should be skipped.
     */
    enum class LoadInitialMode {
        LAUNCH_INITIAL_REFRESH,
        SKIP_INITIAL_REFRESH
    }
}
