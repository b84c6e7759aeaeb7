package unnamed

/**
 * Converts density-independent and scaled pixel sizes to screen pixels.
 */
interface DensityConverter {
    fun dpToPx(dp: Float): Float
    fun spToPx(sp: Float): Float
}
