/*
 * Declares alignment contracts and shared presets. A two-axis align works on size and space packed
 * into a Long. One-axis horizontal and vertical arrangements work on plain Ints. The companion
 * object supplies BiasAlignment presets built from biases of -1, 0 and 1.
 */
package unnamed

interface Alignment {
    // size and space are packed into a Long
    fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long

    /**
     * Only the horizontal arrangement receives the layout direction, so only its result can depend
     * on it.
     */
    interface HorizontalArrangement {
        fun arrange(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }

    interface VerticalArrangement {
        fun arrange(size: Int, space: Int): Int
    }

    companion object {

        /**
         * In the presets, the first argument follows the Start/Center/End part of each name and
         * the second follows Top/Center/Bottom, using -1, 0 and 1.
         */
        val TopStart: Alignment = BiasAlignment(-1f, -1f)

        val TopCenter: Alignment = BiasAlignment(0f, -1f)

        val TopEnd: Alignment = BiasAlignment(1f, -1f)

        val CenterStart: Alignment = BiasAlignment(-1f, 0f)

        val Center: Alignment = BiasAlignment(0f, 0f)

        val CenterEnd: Alignment = BiasAlignment(1f, 0f)

        val BottomStart: Alignment = BiasAlignment(-1f, 1f)

        val BottomCenter: Alignment = BiasAlignment(0f, 1f)

        val BottomEnd: Alignment = BiasAlignment(1f, 1f)

        /**
         * The one-axis presets use the same -1, 0 and 1 biases through BiasAlignment.Horizontal
         * and BiasAlignment.Vertical.
         */
        val startBias: Alignment.HorizontalArrangement = BiasAlignment.Horizontal(-1f)

        val centerHorizontalBias: Alignment.HorizontalArrangement = BiasAlignment.Horizontal(0f)

        val endBias: Alignment.HorizontalArrangement = BiasAlignment.Horizontal(1f)

        val topBias: Alignment.VerticalArrangement = BiasAlignment.Vertical(-1f)

        val centerVerticalBias: Alignment.VerticalArrangement = BiasAlignment.Vertical(0f)

        val bottomBias: Alignment.VerticalArrangement = BiasAlignment.Vertical(1f)
    }
}
