/*
 * Packs a Dp width and height into one Long, read back through unpackFloat1 and unpackFloat2.
 */
package unnamed

@JvmInline
value class DpSize(val packedValue: Long) {
  val width: Dp
    get() = unpackFloat1(packedValue).dp

  val height: Dp
    get() = unpackFloat2(packedValue).dp

  /**
   * Bits equal to Unspecified print as a name rather than as sizes.
   */
  override fun toString(): String = if (packedValue != Unspecified.packedValue) {
    "${width.toString()} x ${height.toString()}"
  } else {
    "DpSize.Unspecified"
  }

  companion object {
    val Zero: DpSize = DpSize(0L)

    val Unspecified: DpSize = DpSize(9205357640488583168L)
  }
}
