package unnamed

/**
 * Wraps an offset mapping and validates each mapped offset whenever the given offset lies within the bounds of
 * its source text.
 */
internal class MappedOffsetMapping(
    private val delegate: OffsetMapping,
    private val originalLength: Int,
    private val transformedLength: Int
) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int = delegate.originalToTransformed(offset).also {
        // Only offsets inside the original text are checked. Others are returned from the delegate
        // unchecked.
        if (offset in 0..originalLength) {
            MappingChecks.checkTransformed(it, transformedLength, offset)
        }
    }

    override fun transformedToOriginal(offset: Int): Int = delegate.transformedToOriginal(offset).also {
        // Each result is validated against the length of the opposite text, not the one the offset
        // came from.
        if (offset in 0..transformedLength) {
            MappingChecks.checkOriginal(it, originalLength, offset)
        }
    }
}
