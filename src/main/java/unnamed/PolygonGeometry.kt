/*
 * Point-in-polygon helpers for LatLng rings. The hole-aware checks delegate to PolyUtil, while the
 * ray casting, nearest-point, projection and centroid code treats latitude and longitude as flat
 * x/y degrees. The hand-written loops walk consecutive vertex pairs, so a ring's closing edge is
 * seen only when the list repeats its first vertex at the end. computeCentroid is the exception
 * and adds that edge itself. The object holds no state.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import kotlin.math.abs
import kotlin.math.sqrt

object PolygonGeometry {

    /**
     * True only when the point lies inside the outer ring and inside none of the holes, so a point
     * within a hole counts as outside.
     */
    fun containsLocationWithHoles(
        point: LatLng,
        polygonOuterVertices: List<LatLng>,
        polygonHoles: List<List<LatLng>>,
        isGeodesic: Boolean
    ): Boolean {
        val isInsideOuter = PolyUtil.containsLocation(point, polygonOuterVertices, isGeodesic)
        if (!isInsideOuter) return false

        if (polygonHoles.isEmpty()) return true

        return polygonHoles.none { PolyUtil.containsLocation(point, it, isGeodesic) }
    }

    /**
     * Tests only proximity to ring edges within threshold, which is PolyUtil's tolerance in
     * meters. The outer ring is checked first, then each hole, stopping at the first match.
     */
    fun isOnEdgeOrInsidePolygon(
        point: LatLng,
        polygonOuterVertices: List<LatLng>,
        polygonHoles: List<List<LatLng>>,
        isGeodesic: Boolean,
        threshold: Double
    ): Boolean {
        if (PolyUtil.isLocationOnEdge(
                point, polygonOuterVertices, isGeodesic, threshold
            )
        ) return true
        if (polygonHoles.isEmpty()) return false
        return polygonHoles.any {
            PolyUtil.isLocationOnEdge(
                point,
                it,
                isGeodesic,
                threshold
            )
        }
    }

    /**
     * Returns the nearest point on the vertex path by straight-line distance in degrees, or null
     * for fewer than two vertices. Because of <=, a later segment wins a tie.
     */
    fun findClosestPoint(point: LatLng, vertices: List<LatLng>): LatLng? {
        var closestPoint: LatLng? = null
        var closestDistance = Double.POSITIVE_INFINITY

        for (i in 0..vertices.size - 2) {
            val a = vertices[i]
            val b = vertices[i + 1]
            // Distance is taken to the point clamped to the segment, which is also the returned
            // point.
            val onSegment = projectOntoSegment(point = point, start = a, end = b, clampToSegment = true)
            val distance = sqrt(
                (point.latitude - onSegment.latitude) * (point.latitude - onSegment.latitude) +
                    (point.longitude - onSegment.longitude) * (point.longitude - onSegment.longitude)
            )

            if (distance <= closestDistance) {
                closestDistance = distance
                closestPoint = projectOntoSegment(
                    point = point,
                    start = a,
                    end = b,
                    clampToSegment = true,
                )
            }
        }

        return closestPoint
    }

    /**
     * Ray-casting algorithm to determine if a point is inside the polygon.
     *
     * @param point The point to check.
     * @param vertices List of polygon vertices.
     * @return True if the point is inside the polygon, false otherwise.
     */
    public fun isInsidePolygon(point: LatLng, vertices: List<LatLng>): Boolean {
        // An empty or one-vertex list gives zero crossings and hence false; an odd count means
        // inside.
        var intersections = 0

        for (i in 0..vertices.size - 2) {
            if (rayIntersectsSegment(point, vertices[i], vertices[i + 1])) {
                intersections++
            }
        }

        return (intersections % 2) == 1
    }

    /**
     * Counts a crossing when the ray from p toward larger longitudes meets segment ab. Segments
     * wholly above, wholly below or wholly west of p are rejected first.
     */
    private fun rayIntersectsSegment(p: LatLng, a: LatLng, b: LatLng): Boolean {
        val aLat = a.latitude
        val bLat = b.latitude
        val aLng = a.longitude
        val bLng = b.longitude
        val pLat = p.latitude
        val pLng = p.longitude

        // Check if the point is within the bounds of the segment
        if ((aLat > pLat && bLat > pLat) ||
            (aLat < pLat && bLat < pLat) ||
            (aLng < pLng && bLng < pLng)
        ) {
            return false
        }

        // Compute the intersection point of the segment with the horizontal ray
        val slope = (aLat - bLat) / (aLng - bLng)
        // Solves the line through a for the longitude at pLat, which is (pLat - aLat) / slope +
        // aLng; a vertical segment uses aLng directly. Example: a=(0,0), b=(2,2), p=(1,-1) gives
        // slope 1 and x=1 > -1, a crossing.
        val x = if (aLng == bLng) aLng else (pLat - (-aLng * slope + aLat)) / slope

        return x > pLng
    }

    /**
     * Computes the distance from a point to the line through a segment.
     *
     * @param p The point to compute the distance from.
     * @param a The start point of the segment.
     * @param b The end point of the segment.
     * @return The distance from the point to the line through the segment.
     */
    private fun distanceToSegment(p: LatLng, a: LatLng, b: LatLng): Double {
        // Perpendicular distance to the infinite line through a and b: the cross product of (p -
        // a) and (b - a) divided by the length of ab, all in degrees.
        val pLat = p.latitude
        val pLng = p.longitude
        val aLat = a.latitude
        val aLng = a.longitude
        val bLat = b.latitude
        val bLng = b.longitude

        val lineLength = sqrt((bLat - aLat) * (bLat - aLat) + (bLng - aLng) * (bLng - aLng))
        return abs(((pLat - aLat) * (bLng - aLng) - (pLng - aLng) * (bLat - aLat)) / lineLength)
    }

    private fun projectOntoSegment(
        point: LatLng,
        start: LatLng,
        end: LatLng,
        clampToSegment: Boolean,
    ): LatLng {
        val pointLat = point.latitude
        val pointLng = point.longitude
        val startLat = start.latitude
        val startLng = start.longitude
        val endLat = end.latitude
        val endLng = end.longitude

        val lineLng = endLng - startLng
        val lineLat = endLat - startLat
        val lengthSquared = lineLng * lineLng + lineLat * lineLat

        // Fraction t along start→end of the orthogonal projection; clamping keeps it on the
        // segment. With (lat, lng), start (0,0), end (0,2) and point (1,1) give t = 2/4 = 0.5,
        // returning (0,1). Point (0,5) gives t = 2.5, clamped to 1, returning (0,2).
        var projection =
            ((pointLng - startLng) * lineLng + (pointLat - startLat) * lineLat) / lengthSquared
        if (clampToSegment) {
            if (projection < 0.0) projection = 0.0
            else if (projection > 1.0) projection = 1.0
        }

        return LatLng(
            startLat + lineLat * projection,
            startLng + lineLng * projection,
        )
    }

    /**
     * Shoelace centroid with latitude as x. cumSum holds twice the signed area, so dividing by
     * 3·cumSum divides by six times the area, and the orientation sign cancels. Example: square
     * (0,0),(0,2),(2,2),(2,0) gives sums -24 and -24 with cumSum -8, hence (1,1).
     */
    public fun computeCentroid(vertices: List<LatLng>): LatLng {
        var cumSum = 0.0
        val centroidXY = MutablePoint(0.0, 0.0)
        for ((index, vertex) in vertices.withIndex()) {
            if (index == vertices.size - 1) break
            val currentLat = vertex.latitude
            val currentLong = vertex.longitude
            val nextLat = vertices[index + 1].latitude
            val nextLong = vertices[index + 1].longitude
            val latLongProduct = currentLat * nextLong - nextLat * currentLong

            cumSum += latLongProduct
            centroidXY.x = centroidXY.x + (currentLat + nextLat) * latLongProduct
            centroidXY.y = centroidXY.y + (currentLong + nextLong) * latLongProduct
        }
        // Closing edge from the last to the first vertex; if the list already repeats its first
        // vertex, this term is zero. An empty list throws on this index.
        val lastPointProduct = vertices[vertices.size - 1].latitude * vertices[0].longitude - vertices[0].latitude * vertices[vertices.size - 1].longitude
        centroidXY.x = centroidXY.x + (vertices[vertices.size - 1].latitude + vertices[0].latitude) * lastPointProduct
        centroidXY.y = centroidXY.y + (vertices[vertices.size - 1].longitude + vertices[0].longitude) * lastPointProduct
        cumSum += lastPointProduct

        val centroidX = centroidXY.x / (6 * cumSum * 0.5)
        val centroidY = centroidXY.y / (6 * cumSum * 0.5)
        return LatLng(centroidX, centroidY)
    }
}
