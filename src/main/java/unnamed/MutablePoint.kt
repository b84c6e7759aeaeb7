package unnamed

/**
 * A point whose coordinates are summed in place, as PolygonGeometry.computeCentroid does.
 */
class MutablePoint(var x: Double, var y: Double)
