/*
 * Morphs between two shapes by pairing their cubics once at construction and blending each pair by
 * a progress value. matchCubics builds a Polygon3 for each shape around its centre and measures
 * both outlines together. It shifts the second polygon's start by startingAngle, then walks both
 * curve lists in step. Whichever curve reaches further is split, so each pair ends at the same
 * shared progress. interpolate lerps the eight floats of each pair and returns a closed list.
 */
package unnamed

class ShapeMorph(
    private val startShape: Shape2,
    private val endShape: Shape2
) {
    /**
     * Matched eagerly in the constructor; every interpolate call reuses these pairs.
     */
    private val cubicPairs: List<Pair<Cubic, Cubic>> = matchCubics(startShape, endShape)

    fun interpolate(progress: Float): List<Cubic> {
        val resultCubics =
            mutableListOf<Cubic>().apply {
                var firstCubic: Cubic? = null
                var lastCubic: Cubic? = null
                // Each cubic is added one iteration late, so the final one can be replaced by the
                // closing cubic. With three pairs, the first two are added as built and the third
                // is rebuilt; with none, the result is empty.
                for ((start, end) in cubicPairs) {
                    val outCubic = FloatArray(8)
                    for (i in 0..7) {
                        outCubic[i] = MathUtils2.lerp(start.points[i], end.points[i], progress)
                    }
                    val newCubic = Cubic(outCubic)
                    if (firstCubic == null) firstCubic = newCubic
                    lastCubic?.let { add(it) }
                    lastCubic = newCubic
                }
                // Close the shape: the last cubic ends at the first cubic's start anchor
                lastCubic?.let { last ->
                    firstCubic?.let { first -> add(CubicFactory.create(last.anchor0X, last.anchor0Y, last.control0X, last.control0Y, last.control1X, last.control1Y, first.anchor0X, first.anchor0Y)) }
                }
            }

        return resultCubics.toList()
    }

    companion object {
        /**
         * Maps any float into [0, 1): -0.25 gives 0.75, 1.3 gives 0.3 and 1.0 gives 0.
         */
        private fun wrapUnit(value: Float): Float = ((value % 1f) + 1f) % 1f

        @JvmStatic
        fun matchCubics(p1: Shape2, p2: Shape2): List<Pair<Cubic, Cubic>> {
            val poly1 = Polygon3.fromShape(RingSweepModifier(p1.centerX, p1.centerY), p1)
            val poly2 = Polygon3.fromShape(RingSweepModifier(p2.centerX, p2.centerY), p2)

            val measurer = MeasureUtils.createProgressMeasure(poly1.outline, poly2.outline)
            val startingAngle = measurer.toDistance(0.0f)

            LogUtils.trace() {
                "Starting angle is $startingAngle" }

            val polygonOne = poly1
            val polygonTwo = poly2.shiftStart(startingAngle)

            val cubics = mutableListOf<Pair<Polygon3.PolygonCurve, Polygon3.PolygonCurve>>()
            // Element 0 is already the current curve, so each index points at the next curve to
            // fetch.
            var index1 = 1
            var index2 = 1

            var curve1 = polygonOne.elementAtOrNull(0)
            var curve2 = polygonTwo.elementAtOrNull(0)

            while (curve1 != null && curve2 != null) {
                // The last curve of each polygon counts as reaching 1, so it is never cut at the
                // end. Polygon two's length is shifted by startingAngle, wrapped and converted
                // onto the shared progress scale.
                val curveProgress1 = if (index1 == polygonOne.size) 1f else curve1.length
                val curveProgress2 =
                    if (index2 == polygonTwo.size) 1f
                    else measurer.toProgress(wrapUnit(curve2.length + startingAngle))
                val smallerProgress = minOf(curveProgress1, curveProgress2)
                // Allow a small amount of wiggle when comparing progress values.
                val threshold = smallerProgress + 1e-6f

                LogUtils.trace { "progress $curveProgress1, $curveProgress2, $smallerProgress" }

                // With progresses 0.4 and 0.6, curve2 is split at 0.4. Its remainder becomes the
                // next curve2 while index2 stays put, and curve1 is taken whole before its
                // successor is fetched.
                val (c1, c1Next) = if (curveProgress1 > threshold) {
                    LogUtils.trace { "Cutting 1" }
                    curve1.split(smallerProgress)
                } else {
                    Pair(curve1, polygonOne.elementAtOrNull(index1++))
                }

                val (c2, c2Next) = if (curveProgress2 > threshold) {
                    LogUtils.trace { "Cutting 2" }
                    // Maps the shared progress back to a distance on polygon two, undoing the
                    // start shift, wrapped into 0 to 1.
                    curve2.split(
                        wrapUnit(
                            measurer.toDistance(smallerProgress) - startingAngle
                        )
                    )
                } else {
                    Pair(curve2, polygonTwo.elementAtOrNull(index2++))
                }


                LogUtils.trace { "*** cubics" }

                cubics.add(Pair(c1, c2))

                curve1 = c1Next
                curve2 = c2Next
            }

            // Both polygons must run out together; otherwise require throws
            // IllegalArgumentException.
            require(curve1 == null && curve2 == null) {
                "Expected both Polygon's Cubic to be fully matched"
            }

            return cubics.map { pair -> Pair(pair.first.cubic, pair.second.cubic) }
        }
    }
}
