/*
 * Defines Empty, a shared zero-length FloatArray, alongside a private Sb1(0) value.
 */
package unnamed

private val emptySpacing = Sb1(0)

val Empty = FloatArray(0)
