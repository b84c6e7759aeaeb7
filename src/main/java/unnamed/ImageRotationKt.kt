package unnamed

/**
 * Only these types are respected under RESPECT_PERFORMANCE. Matching is exact, so case and
 * parameters must match.
 */
private val rotatableMimeTypes = setOf(
    "image/jpeg",
    "image/webp",
    "image/heic",
    "image/heif",
)

/**
 * Determines if the [ImageOrientation] has a rotation.
 * 
 * @return \[true\], if the image needs to be rotated, \[false\] otherwise.
 */
public inline val ImageOrientation.isRotated: Boolean
    get() = rotationDegrees > 0

/**
 * Determines if the width and height values of the image need to be swapped to be drawn correctly.
 * 
 * @return \[true\], if the width and height of the image need to be swapped, \[false\] otherwise.
 */
public inline val ImageOrientation.isSwapped: Boolean
    get() = rotationDegrees == 90 || rotationDegrees == 270

/**
 * Determines whether this [OrientationPolicy] respects the orientation of an image with the
 * given [mimeType].
 *
 * @param mimeType Mime type of the image, checked with the
 * [OrientationPolicy.RESPECT_PERFORMANCE] policy.
 *
 * @return \[true\] if the orientation should be respected.
 * \[false\] otherwise.
 */
public fun OrientationPolicy.shouldRespectOrientation(
    mimeType: String?,
): Boolean = when (this) {
    // A null or unlisted mime type returns false; for example, "image/png" is not respected.
    OrientationPolicy.RESPECT_PERFORMANCE -> mimeType != null && mimeType in rotatableMimeTypes
    OrientationPolicy.IGNORE -> false
    OrientationPolicy.RESPECT_ALL -> true
}
