/*
 * Splits a total length into slotCount sizes separated by spacing gaps, giving the leftover units
 * one each to the leading slots.
 */
@file:JvmName("GridSlotSizer")

package unnamed

fun splitEvenly(
    gridSize: Int,
    slotCount: Int,
    spacing: Int,
): IntArray = computeSlotSizes(gridSize, slotCount, spacing)

private fun computeSlotSizes(
    totalSize: Int,
    slotCount: Int,
    spacing: Int,
): IntArray {
    val cellSize = (totalSize - spacing * (slotCount - 1)) / slotCount
    // For total 10, 3 slots and spacing 1, 8 units remain, so cellSize is 2, the pool is 2 and the
    // result is [3, 3, 2].
    val extraSharePool = (totalSize - spacing * (slotCount - 1)) % slotCount
    // Slots get size 0 when the spacing alone exceeds the total size
    return IntArray(slotCount) { index -> if (cellSize < 0) 0 else cellSize + (if (index < extraSharePool) 1 else 0) }
}
