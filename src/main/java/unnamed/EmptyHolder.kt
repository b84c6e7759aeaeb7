/*
 * Holds a shared zero-length LongArray and a private LongHashSet built with 0.
 */
package unnamed

object EmptyHolder {
  @JvmStatic
  val emptyArray: LongArray = LongArray(0)

  private val zeroValue: LongHashSet = LongHashSet(0)
}
