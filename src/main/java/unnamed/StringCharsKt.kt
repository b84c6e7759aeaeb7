/*
 * Copies the string's chars from startIndex until endIndex into destination, starting at
 * destinationOffset.
 */
package unnamed

public fun String.copyChars(
    destination: CharArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
    ) {
    toCharArray(destination, destinationOffset, startIndex, endIndex)
}
