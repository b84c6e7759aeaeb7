package unnamed

internal enum class MapDisplayMode {
    DISPLAY, SEARCH, NO_ICONS
}
