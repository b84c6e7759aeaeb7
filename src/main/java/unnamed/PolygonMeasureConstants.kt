/*
 * Defines the name string used for the polygon measure.
 */
package unnamed

val POLYGON_MEASURE_NAME: String = "PolygonMeasure"
