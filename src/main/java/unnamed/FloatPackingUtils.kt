package unnamed

// Packs both floats' raw bits into one Long: x in the high 32 bits, y in the low 32 bits.
fun packFloats(x: Float, y: Float): PackedOffset {
    // Masking y to 32 bits stops a negative y's sign extension from overwriting x in the high
    // bits.
    return PackedOffset(
        x.toRawBits().toLong() shl 32 or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    )
}

// Packs both floats' raw bits into one Long: width in the high 32 bits, height in the low 32 bits.
fun packSize(width: Float, height: Float): PackedSize {
    // Same mask as packFloats, so a negative height cannot corrupt width.
    return PackedSize(
        width.toRawBits().toLong() shl 32 or (height.toRawBits().toLong() and 0xFFFFFFFFL)
    )
}

fun lerpFloat(start: Float, stop: Float, fraction: Float): Distance = Distance(
    lerp(start, stop, fraction)
)
