package unnamed

/**
 * Packs two floating-point values into a single `Long`: the raw bits of [x]
 * in the high 32 bits and the raw bits of [y] in the low 32 bits.
 */
fun packFloats(x: Float, y: Float): Long {
    // Masking y to 32 bits stops a negative sign extension from overwriting x's high bits.
    return asPacked(((java.lang.Float.floatToRawIntBits(x).toLong()) shl 32) or
            ((java.lang.Float.floatToRawIntBits(y).toLong()) and 0xffffffffL))
}
