/*
 * Turns shapes and morphs, held as lists of cubic Bézier segments, into android Path objects, and
 * maps shapes through an android Matrix. Both path builders share one helper that clears the
 * target path and traces the cubics as a single closed contour.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Path

/**
 * Only the first cubic's start anchor gets a moveTo, and later segments continue from the previous
 * end anchor. An empty list leaves a rewound path that is only closed.
 */
private fun addCubicsToPath(path: Path, cubics: List<Cubic>) {
    path.rewind()
    var first = true
    cubics.forEach { cubic ->
        if (first) {
            path.moveTo(cubic.anchor0X, cubic.anchor0Y)
            first = false
        }
        path.cubicTo(
            cubic.control0X, cubic.control0Y,
            cubic.control1X, cubic.control1Y,
            cubic.anchor1X, cubic.anchor1Y
        )
    }
    path.close()
}

/**
 * The given path is overwritten with the morph's shape at progress and then returned.
 */
fun ShapeMorph.progressToPath(progress: Float, path: Path): Path {
    addCubicsToPath(path, this.interpolate(progress))
    return path
}

@JvmOverloads
fun Shape.toPath(path: Path = Path()): Path {
    addCubicsToPath(path, this.cubics)
    return path
}

fun Shape.transform(matrix: Matrix): Shape {

    // reused for every point to avoid allocations
    val mappedPoints = FloatArray(2)

    // Each point goes through matrix.mapPoints and is packed back into a Long with
    // FloatFormatter.pack.
    return transformed(object : PointTransformer {
        override fun transform(x: Float, y: Float): Long {
            mappedPoints[0] = x
            mappedPoints[1] = y
            matrix.mapPoints(mappedPoints)
            return FloatFormatter.pack(mappedPoints[0], mappedPoints[1])
        }
    })
}
