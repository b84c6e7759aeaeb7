package unnamed

import android.graphics.Matrix

/**
 * getMatrix writes the current transform of the target into the Matrix it is given.
 */
internal class MatrixTransformCache<T>(
    private val getMatrix: T.(Matrix) -> Unit
) {
    private var matrix: Matrix? = null
    private var previousMatrix: Matrix? = null
    private var matrixValues: FloatArray? = null
    private var inverseValues: FloatArray? = null
    private var matrixDirty: Boolean = true
    private var inverseDirty: Boolean = true
    private var isInvertible: Boolean = true

    /**
     * Returns the inverse matrix values, or null if the matrix is not invertible.
     */
    fun getInverseValues(target: T): FloatArray? {
        return inverseValues.let {
            // Buffers are created on first use and reused afterwards.
            val i = it ?: MatrixFactory.create().also { inverseValues = it }
            if (inverseDirty) {
                // Reads the matrix values first, so a pending matrix refresh happens before
                // inverting.
                isInvertible = MatrixInverter.invert(getMatrixValues(target), i)
                inverseDirty = false
            }

            // The buffer is kept even when the matrix is not invertible; callers just receive
            // null.
            i.takeIf { isInvertible }
        }
    }

    /** Returns matrix values, recomputing them when the matrix is dirty. */
    fun getMatrixValues(target: T): FloatArray {
        return matrixValues.let {
            val f = it ?: MatrixFactory.create().also { matrixValues = it }
            if (matrixDirty) {
                val identity = matrix.let {
                    it ?: Matrix().also { matrix = it }
                }.apply {
                    target.getMatrix(this)
                }
                // values are only copied when the matrix differs from the previous one; the two buffers are then swapped
                identity.takeIf { it != previousMatrix }?.let {
                    f.getValues4x4(it)
                    // Swapping makes the next refresh fill the other Matrix, so it can be compared
                    // with this one.
                    matrix = previousMatrix
                    previousMatrix = identity
                }
                matrixDirty = false
            }
            f
        }
    }

    /** Marks the matrix and its inverse as dirty. */
    fun invalidate() {
        // Nothing is recomputed here; the next getter call does the work.
        matrixDirty = true
        inverseDirty = true
    }
}
