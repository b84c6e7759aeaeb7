package unnamed

/**
 * Converts scaled pixel sizes to screen pixels and back.
 */
interface DensityConverter {
    fun pxToSp(px: Float): Float
    fun spToPx(sp: Float): Float
}
