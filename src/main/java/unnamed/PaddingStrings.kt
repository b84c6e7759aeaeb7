/*
 * Top-level strings: padding is ten "H" characters, and paddedLines is two such runs joined by a
 * newline.
 */
package unnamed

val padding = "H".repeat(10)

val paddedLines = "$padding\n$padding"
