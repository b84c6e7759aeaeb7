/*
 * Shifts a font weight level by a fixed offset before the font is resolved.
 */
package unnamed

data class AndroidFontResolveInterceptor(
    private val fontWeightAdjustment: Int
) : FontResolveInterceptor {
    override fun intercept(fontWeight: Level): Level =
        if (fontWeightAdjustment == 0 || fontWeightAdjustment == Int.MAX_VALUE) fontWeight
        else Level(
            (fontWeight.weight + fontWeightAdjustment).coerceIn(1, 1000)
        )
}
