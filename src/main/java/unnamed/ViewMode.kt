/*
 * Enumerates view modes with string values; Map is the only one.
 */
package unnamed

enum class ViewMode(val value: String) {
    Map("map")
}
