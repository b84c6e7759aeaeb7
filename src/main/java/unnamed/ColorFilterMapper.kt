/*
 * Converts between a Long color with a BlendModeCompat and the platform BlendModeColorFilter, in
 * both directions, through ColorFactory and BlendModeMapper.
 */
package unnamed

import android.graphics.BlendModeColorFilter

internal object ColorFilterMapper {
    fun toAndroidColorFilter(color: Long, blendModeCompat: BlendModeCompat): BlendModeColorFilter {
        // checkSdk runs before any platform filter is created.
        checkSdk()
        return AndroidColorFilterFactory.create(
            ColorFactory.toAndroidColor(color),
            BlendModeMapper.toBlendMode(blendModeCompat)
        )
    }

    fun toComposeColorFilter(blendModeColorFilter: BlendModeColorFilter): BlendColorFilter {
        // The original platform filter is kept as platformFilter beside the converted color and
        // mode.
        return BlendColorFilter(
            color = ColorFactory.toComposeColor(blendModeColorFilter.color),
            blendMode = BlendModeMapper.toColorInt(blendModeColorFilter.mode),
            platformFilter = blendModeColorFilter
        )
    }
}
