/*
 * Forwards to createPlatformBitmap, supplying the default config, alpha flag and sRGB color space
 * when they are omitted.
 */
package unnamed

fun createBitmap(
    width: Int,
    height: Int,
    config: BitmapConfig = BitmapConfigs.Default.config,
    hasAlpha: Boolean = true,
    colorSpace: ColorSpace2 = ColorSpaces.Default.getSrgb(),
): SizedContent = createPlatformBitmap(width, height, config, hasAlpha, colorSpace)
