/*
 * Maps integer codes to Layout.Alignment. Codes 0 to 2 map to the standard constants, 3 and 4 map
 * to left and right alignments found by name during initialization, and any other code maps to
 * ALIGN_NORMAL.
 */
package unnamed

import android.text.Layout

object TextAlignmentMapper {
    /**
     * Assigned only in the init block below.
     */
    private val alignLeft: Layout.Alignment
    private val alignRight: Layout.Alignment

    /**
     * Example: 4 returns alignRight, while 5 or -1 fall through to ALIGN_NORMAL.
     */
    fun toAlignment(value: Int): Layout.Alignment {
        return when(value) {
            0 -> Layout.Alignment.ALIGN_NORMAL
            1 -> Layout.Alignment.ALIGN_OPPOSITE
            2 -> Layout.Alignment.ALIGN_CENTER
            3 -> alignLeft
            4 -> alignRight
            else -> Layout.Alignment.ALIGN_NORMAL
        }
    }

    init {
        // Left and right are looked up by name and fall back to ALIGN_NORMAL when absent.
        val alignments: Array<*> = Layout.Alignment.values()
        var left: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
        var right: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
        val count = alignments.size
        // Every enum value is matched by name, so the code never refers to those two constants
        // directly.
        for (index in 0 until count) {
            val alignment = alignments[index] as Layout.Alignment
            if (alignment.name == "ALIGN_LEFT") {
                left = alignment
            } else if (alignment.name == "ALIGN_RIGHT") {
                right = alignment
            }
        }
        alignLeft = left
        alignRight = right
    }
}
