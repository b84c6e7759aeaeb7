package unnamed

/**
 * Creates a [Size2] with the specified [width] and [height].
 */
inline fun Size2(width: Float, height: Float): Size2 {
    val widthBits = width.toRawBits().toLong()
    // Width fills the high 32 bits and height the low 32. The mask stops a negative height
    // sign-extending over the width. E.g. 1f and 2f pack to 0x3F80000040000000.
    return Size2(height.toRawBits().toLong() and 0xffffffffL or (widthBits shl 32))
}

/**
 * The point at half the width and half the height of this size.
 */
val Size2.center: Position
    get() {
        // Packed value of an unspecified size (both halves NaN)
        if (packedValue == 0x7FC000007FC00000L) {
            failPrecondition("Size is unspecified")
        }
        return Position(
            Float.fromBits((packedValue shr 32).toInt()) / 2.0f,
            Float.fromBits((packedValue and 0xffffffffL).toInt()) / 2.0f
        )
    }

/**
 * Returns [Bounds] of this size placed at [Position.Zero].
 */
fun Size2.toBounds(): Bounds = Bounds(Position.Zero, this)
