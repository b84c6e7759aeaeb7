/*
 * Latitude and longitude pair, with value-based equality from the data class.
 */
package unnamed

data class GeoPoint(val lat: Double, val lng: Double)
