/*
 * Contract for mapping an Int offset forward and backward, and for clamping or validating it.
 */
package unnamed

internal interface OffsetMapping {
    public fun mapOffsetForward(offset: Int): Int

    public fun mapOffsetBackward(offset: Int): Int

    public fun clampOffset(offset: Int): Int

    public fun validateOffset(offset: Int): Int
}
