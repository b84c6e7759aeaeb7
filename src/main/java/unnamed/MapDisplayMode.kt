/*
 * Lists the three modes a map can be displayed in.
 */
package unnamed

enum class MapDisplayMode {
    DISPLAY, SEARCH, NO_ICONS
}
