/*
 * Adapts Android's PathMeasure to PathRenderer: drawPath sets the path, and length and drawSegment
 * then read from it. A non-null builder that is not a PathBuilderImpl throws.
 */
package unnamed

import android.graphics.PathMeasure

class PathMeasureWrapper(private val internalPathMeasure: PathMeasure) : PathRenderer {

    override val length: Float
        get() = internalPathMeasure.length

    /**
     * A null path is passed on as null.
     */
    override fun drawPath(path: PathBuilder?, forceClosed: Boolean) {
        internalPathMeasure.setPath(
            path?.let {
                (it as? PathBuilderImpl)?.toAndroidPath()
                    ?: throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            },
            forceClosed
        )
    }

    override fun drawSegment(
        startDistance: Float,
        stopDistance: Float,
        destination: PathBuilder,
        startWithMoveTo: Boolean
    ): Boolean {
        // Appends the part between the two distances to the destination. PathMeasure returns false
        // when that part is empty.
        return internalPathMeasure.getSegment(
            startDistance,
            stopDistance,
            (destination as? PathBuilderImpl)?.toAndroidPath() ?: run {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            },
            startWithMoveTo
        )
    }
}
