/*
 * Holds a row count and a column count; any Int is accepted, including zero.
 */
package unnamed

class GridSize(
    val rowCount: Int,
    val columnCount: Int
)
