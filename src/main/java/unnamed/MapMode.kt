/*
 * Two modes, each paired with a lowercase string value.
 */
package unnamed

enum class MapMode(val value: String) {
	Park("park"), Map("map");
}
