package unnamed

import android.graphics.Paint

/**
 * Applies a blend mode to a [Paint].
 */
internal object PaintBlendHelper {

    fun applyBlendMode(paint: Paint, mode: Int) {
        // Paint.setBlendMode needs API 29; mode is converted by toBlendMode first.
        paint.blendMode = toBlendMode(mode)
    }
}
