/*
 * isLowerCase is true for any char unchanged by lowercasing, digits included; toCharArray copies
 * each char.
 */
package unnamed

fun Char.isLowerCase(): Boolean = this == this.lowercaseChar()

fun String.toCharArray(): CharArray {
    val arr = CharArray(this.length)
    for (i in this.indices) {
        arr[i] = this[i]
    }
    return arr
}
