package unnamed

/**
 * What the map shows over its content: nothing, a loading indicator, a retry button or a
 * "search here" button.
 */
enum class MapViewState {
    NONE,
    LOADING,
    RETRY,
    SEARCH_HERE,
}
