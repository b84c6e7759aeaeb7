/*
 * Converts between ColorSpace2 and android.graphics.ColorSpace in both directions by delegating to
 * ColorSpaceMapper.
 */
package unnamed

import android.graphics.ColorSpace

fun ColorSpace2.toAndroidColorSpace(): ColorSpace {
    return ColorSpaceMapper.toAndroidColorSpace(this)
}

fun ColorSpace.toComposeColorSpace(): ColorSpace2 {
    return ColorSpaceMapper.fromAndroidColorSpace(this)
}
