/*
 * Computes constraints for a multi-line text field. It measures one-line and two-line samples once
 * per instance and caches the first-line height and the per-line step. The Factory hands back the
 * caller's instance or a single shared one when layout direction, style, density value and
 * resolver identity all match. Otherwise it builds a new instance and stores it as the shared one.
 * That shared slot is a plain companion var, so every caller sees the most recent instance.
 */
package unnamed

// A cached configuration for text measurements, to help with the math.
class TextFieldMinMaxCalculator private constructor(
    val layoutDirection: jP0,
    val inputTextStyle: Gl2,
    val density: CW,
    val fontFamilyResolver: lj0.b,
) {
    private val resolvedStyle: Gl2 = Hl2.d(inputTextStyle, layoutDirection)
    /**
     * NaN marks these values as not yet measured, which triggers one measurement in measureLines.
     */
    private var lineHeightDelta = Float.NaN
    private var singleLineHeight = Float.NaN

    fun measureLines(inConstraints: Long, minLines: Int): Long {
        var singleLine = singleLineHeight
        var lineDelta = lineHeightDelta

        // Measures only on the first call. Later calls on this instance reuse the cached heights.
        if (singleLine.isNaN() || lineDelta.isNaN()) {
            val padding = or1.b(
                text = x61.a(),
                style = resolvedStyle,
                constraints = yJ.b(),
                density = density,
                fontFamilyResolver = fontFamilyResolver,
                maxLines = 1,
            )
            singleLine = padding.height
            val padding2 = or1.b(
                text = x61.b(),
                style = resolvedStyle,
                constraints = yJ.b(),
                density = density,
                fontFamilyResolver = fontFamilyResolver,
                maxLines = 2,
            )
            // The extra height added by a second line, taken as the two-line height minus the
            // one-line height.
            lineDelta = padding2.height - singleLine
            this.singleLineHeight = singleLine
            lineHeightDelta = lineDelta
        }

        // Suppose singleLine is 20.4, lineDelta is 18.6 and minLines is 3. Then 20.4 + 37.2 = 57.6
        // rounds to 58, which is clamped to the range 0 to vJ.k(inConstraints), so a cap of 50
        // gives 50. When minLines is 1, vJ.m is kept unchanged.
        val findMinHeight =
            if (minLines == 1) {
                vJ.m(inConstraints)
            } else {
                Math.round(singleLine + lineDelta * (minLines - 1))
                    .coerceAtLeast(0)
                    .coerceAtMost(vJ.k(inConstraints))
            }
        val findMaxHeight = vJ.k(inConstraints)
        // Only the computed minimum differs from the input. The other three values come straight
        // from inConstraints.
        return yJ.a(
            vJ.n(inConstraints),
            vJ.l(inConstraints),
            findMinHeight,
            findMaxHeight,
        )
    }

    companion object Factory {
        private var sharedInstance: TextFieldMinMaxCalculator? = null

        fun obtain(
            minMaxUtil: TextFieldMinMaxCalculator?,
            layoutDirection: jP0,
            paramStyle: Gl2,
            density: CW,
            fontFamilyResolver: lj0.b,
        ): TextFieldMinMaxCalculator {
            // Density is compared by its density value alone, while the resolver is compared by
            // identity, so an equal but distinct resolver forces a new instance.
            if (
                minMaxUtil != null &&
                layoutDirection == minMaxUtil.layoutDirection &&
                paramStyle == minMaxUtil.inputTextStyle &&
                density.density == minMaxUtil.density.density &&
                fontFamilyResolver === minMaxUtil.fontFamilyResolver
            ) {
                return minMaxUtil
            }

            // See if we can return the shared instance:
            var sharedInstance = sharedInstance
            if (
                sharedInstance != null &&
                layoutDirection == sharedInstance.layoutDirection &&
                paramStyle == sharedInstance.inputTextStyle &&
                density.density == sharedInstance.density.density &&
                fontFamilyResolver === sharedInstance.fontFamilyResolver
            ) {
                return sharedInstance
            }

            // Ok, we'll have to create a new one.
            val newInst =
                TextFieldMinMaxCalculator(
                    layoutDirection = layoutDirection,
                    inputTextStyle = Hl2.d(paramStyle, layoutDirection),
                    density = EW.a(density.density, density.w1()),
                    fontFamilyResolver = fontFamilyResolver,
                )
            // The local variable shadows the companion field, so the field must be set explicitly
            // through this.sharedInstance.
            sharedInstance = newInst
            this.sharedInstance = sharedInstance
            return newInst
        }
    }
}
