package unnamed

internal interface Density2 {

    /**
     * Scale factor applied when converting between sp and px
     */
    val density: Float

    /**
     * Converts from scale-independent-pixels (sp) to pixels (px)
     */
    fun TextUnit.spToPx(): Dp {
        // A non-Sp unit only logs a warning; the value is still converted as if it were sp.
        if (type != TextUnitType.Sp) {
            Diagnostics.warn("Only Sp can convert to Px")
        }

        // With no converter the scaling is linear: 2 sp at density 3 gives 6 px. A null converter
        // falls back the same way.
        return if (!DensityConverters.hasConverter(density)) {
            Dp(value * density)
        } else {
            Dp(DensityConverters.converterFor(density)?.spToPx(value) ?: (value * density))
        }
    }

    /**
     * Converts from pixels (px) to scale-independent-pixels (sp)
     */
    fun Dp.pxToTextUnit(): TextUnit {
        // Without a converter this divides by density: 6 px at density 3 gives 2 sp.
        return if (!DensityConverters.hasConverter(density)) {
            (value / density).floatToSp()
        } else {
            val converter = DensityConverters.converterFor(density)
            val dpValue = converter?.pxToSp(value) ?: (value / density)
            dpValue.floatToSp()
        }
    }
}
