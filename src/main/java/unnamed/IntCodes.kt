/*
 * Caches the Int codes HapticType.fromCode returns for 0 and 9.
 */
package unnamed

object IntCodes {
    val firstCode: Int = HapticType.fromCode(0)
    val lastCode: Int = HapticType.fromCode(9)
}
