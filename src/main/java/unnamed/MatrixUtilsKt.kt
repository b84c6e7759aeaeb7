package unnamed

import android.graphics.Matrix

/** Set this matrix from the 3x3 portion of a 4x4 column major affine transform.
 * The first nine values of the array are restored afterwards.
 */
fun Matrix.setTransposedValues(matrix: FloatArray){
    // Save the first nine entries, because the array doubles as scratch space for setValues.
    val m0 = matrix[0]
    val m1 = matrix[1]
    val m2 = matrix[2]
    val m3 = matrix[3]
    val m4 = matrix[4]
    val m5 = matrix[5]
    val m6 = matrix[6]
    val m7 = matrix[7]
    val m8 = matrix[8]

    val m12 = matrix[12]
    val m13 = matrix[13]
    val m15 = matrix[15]

    // Build a row-major 3x3 from the column-major 4x4: translation comes from 12 and 13, and the
    // last row from 3, 7 and 15.
    matrix[0] = m0
    matrix[1] = m4
    matrix[2] = m12
    matrix[3] = m1
    matrix[4] = m5
    matrix[5] = m13
    matrix[6] = m3
    matrix[7] = m7
    matrix[8] = m15

    setValues(matrix)

    // Restore the entries so the caller's array is unchanged.
    matrix[0] = m0
    matrix[1] = m1
    matrix[2] = m2
    matrix[3] = m3
    matrix[4] = m4
    matrix[5] = m5
    matrix[6] = m6
    matrix[7] = m7
    matrix[8] = m8
}

/** Get the 3x3 Matrix values as if it were a 4x4 transform.
 * This will place the 3x3 portion of the matrix in the appropriate
 * locations for an OpenGL transform matrix. Array should be a
 * FloatArray(16)
 */
fun FloatArray.getValues4x4(matrix: Matrix){
    matrix.getValues(this)

    val m0 = this[Matrix.MSCALE_X]
    val m1 = this[Matrix.MSKEW_X]
    val m2 = this[Matrix.MTRANS_X]
    val m3 = this[Matrix.MSKEW_Y]
    val m4 = this[Matrix.MSCALE_Y]
    val m5 = this[Matrix.MTRANS_Y]
    val m6 = this[Matrix.MPERSP_0]
    val m7 = this[Matrix.MPERSP_1]
    val m8 = this[Matrix.MPERSP_2]

    // All nine values were read first because the same array is overwritten. The z row and column
    // stay identity.
    this[0] = m0
    this[1] = m3
    this[2] = 0F
    this[3] = m6
    this[4] = m1
    this[5] = m4
    this[6] = 0F
    this[7] = m7
    this[8] = 0F
    this[9] = 0F
    this[10] = 1F
    this[11] = 0F
    this[12] = m2
    this[13] = m5
    this[14] = 0F
    this[15] = m8
}
