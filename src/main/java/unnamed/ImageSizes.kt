/*
 * Builds an ImageSize from pixel dimensions and checks equality with ORIGINAL.
 */
package unnamed

fun fromPixels(width: Int, height: Int) = ImageSize(width.pixels(), height.pixels())

val ImageSize.isOriginal: Boolean get() = this == ImageSize.ORIGINAL
