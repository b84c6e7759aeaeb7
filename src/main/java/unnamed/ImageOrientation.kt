/*
 * Pairs a flip flag with rotation degrees; DEFAULT is unflipped, unrotated.
 */
package unnamed

class ImageOrientation(
    val isFlipped: Boolean, val rotationDegrees: Int
) {
    companion object {
        @JvmField
        val DEFAULT = ImageOrientation(false, 0)
    }
}
