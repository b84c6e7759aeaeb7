package unnamed

object TransformOrigins {
    /**
     * Packs the raw bits of both pivot fractions into one long (X in the high bits, Y in the low bits)
     */
    @JvmStatic
    fun packTransformOrigin(
        pivotFractionX: Float,
        pivotFractionY: Float
    ): Long {
        // X's raw bits fill the high 32 bits and Y's the low 32. The mask stops a negative Y,
        // which sign-extends to 64 bits, from overwriting X.
        return androidx.compose.ui.graphics.f.c(
            java.lang.Float.floatToRawIntBits(pivotFractionY)
                .toLong() and 0xffffffffL or (java.lang.Float.floatToRawIntBits(
                pivotFractionX
            ).toLong() shl 32)
        )
    }
}
