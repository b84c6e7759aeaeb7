package unnamed

import android.graphics.ColorFilter

/**
 * Wraps a platform [ColorFilter].
 *
 * Instances are created either from a color matrix or from a color
 * combined with a blend mode.
 */
open class ComposeColorFilter(internal val nativeColorFilter: ColorFilter) {

    companion object {

        /**
         * Factories return subclasses, so callers only see the ComposeColorFilter type.
         */
        fun createColorMatrixFilter(colorMatrix: FloatArray): ComposeColorFilter {
            return ComposeMatrixColorFilter(colorMatrix)
        }

        /**
         * If blendMode is omitted, BlendModeKind.defaultMode() is used.
         */
        fun createBlendModeFilter(color: Long, blendMode: Int = BlendModeKind.defaultMode()): ComposeColorFilter {
            return ComposeBlendColorFilter(color, blendMode)
        }
    }
}
