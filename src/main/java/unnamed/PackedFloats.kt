package unnamed

/** Makes a [FloatPair] packing two floats. */
fun packFloats(x: Float, y: Float = x): FloatPair {
    // x fills the high 32 bits and y the low 32; the mask stops y's sign extension from
    // overwriting x.
    return FloatPair(
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    )
}
