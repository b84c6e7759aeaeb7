/*
 * Pairs the polygon features of two shapes: the longer list is cut down, in cyclic order, to one
 * feature per entry of the shorter list, matched by midpoint distance, and the matched scores are
 * returned as pairs.
 */
package unnamed

internal object FeatureMatcher {

    internal fun alignFeatures(
        f1: List<Feature>,
        f2: List<Feature>
    ): List<Feature> {
        // The anchor is the f2 index nearest to f1[0]; both lists must be non-empty, or minBy or
        // f1[0] throws.
        val start =
            f2.indices.minBy { distance(f1[0].geometry, f2[it].geometry) }
        val l1 = f1.size
        val l2 = f2.size

        val result = mutableListOf(f2[start])
        var ptr = start
        // Ищем на l2 - (l1 - 1), так как минимум l1-1 элемент нам должен
        // остаться, начиная с ptr+1
        for (i in 1 until l1) {
            // The upper bound leaves room for the remaining features before wrapping back to
            // start; e.g. l1=3, l2=5, start=2, ptr=2: when i=1, until is 0, so the search covers
            // 3..5 (indices 3, 4, 0).
            val until = start - (l1 - i)
            // Если until <= ptr, то мы превысили границу, значит мы
            // должны делать until += l2, чтобы попасть в нужный интервал
            ptr = (ptr + 1..(if (until > ptr) until else until + l2)).minBy {
                distance(f1[i].geometry, f2[it % l2].geometry)
            }
            // ptr keeps growing past l2, so the element is read at ptr % l2.
            result.add(f2[ptr % l2])
        }
        return result
    }

    /**
     * Squared distance between the midpoints of each geometry's first start point and last end
     * point; polygons of differing convexity get Float.MAX_VALUE.
     */
    internal fun distance(f1: Geometry, f2: Geometry): Float {
        if (f1 is Geometry.Polygon &&
            f2 is Geometry.Polygon &&
            f1.isConvex != f2.isConvex
        )
            return Float.MAX_VALUE

        val x1 =
            (f1.cubics.first().startX + f1.cubics.last().endX) / 2f
        val y1 =
            (f1.cubics.first().startY + f1.cubics.last().endY) / 2f

        val x2 =
            (f2.cubics.first().startX + f2.cubics.last().endX) / 2f
        val y2 =
            (f2.cubics.first().startY + f2.cubics.last().endY) / 2f

        val dx = x1 - x2
        val dy = y1 - y2
        return dx * dx + dy * dy
    }

    internal fun pairFeatures(
        features1: List<Feature>,
        features2: List<Feature>
    ): PairedFeatures {

        val f1 = features1.filter {
            it.geometry is Geometry.Polygon
        }
        val f2 = features2.filter {
            it.geometry is Geometry.Polygon
        }

        // Aligns the longer list to the shorter one so both end up with the shorter length.
        val (feat1, feat2) = if ((f1.size > f2.size)) {
            alignFeatures(f2, f1) to f2
        } else {
            f1 to alignFeatures(f1, f2)
        }

        val featuresPairs = mutableListOf<Pair<Float, Float>>()

        for (it in feat1.indices) {
            if (it == feat2.size) break
            featuresPairs.add(
                feat1[it].score to feat2[it].score
            )
        }

        return PairedFeatures(*featuresPairs.toTypedArray())
    }
}
