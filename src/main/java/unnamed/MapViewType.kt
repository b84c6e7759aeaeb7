/*
 * Enum of map view types that carry a string value; Map, with "map", is the only constant.
 */
package unnamed

enum class MapViewType(val value: String) {
    Map("map");
}
