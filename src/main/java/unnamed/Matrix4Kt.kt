/*
 * Helpers for 4x4 float matrices stored row by row in 16-element arrays: one entry of a product,
 * and an exact identity test.
 */
package unnamed

private fun dotRowColumn(
    left: FloatArray,
    row: Int,
    right: FloatArray,
    column: Int
): Float {
    // For row 1 and column 2, left[4..7] is multiplied by right[2], right[6], right[10] and
    // right[14].
    return left[0 + row * 4] * right[0 + column] + left[1 + row * 4] * right[4 + column] +
        left[2 + row * 4] * right[8 + column] + left[3 + row * 4] * right[12 + column]
}

fun multiplyRowColumn(
    left: FloatArray,
    leftRow: Int,
    right: FloatArray,
    rightColumn: Int
): Float {
    return dotRowColumn(left, leftRow, right, rightColumn)
}

fun FloatArray.isIdentity(): Boolean {
    for (row in 0 until 4) {
        for (column in 0 until 4) {
            val expected = if (row == column) 1f else 0f
            if (this[row * 4 + column] != expected) return false
        }
    }
    return true
}
