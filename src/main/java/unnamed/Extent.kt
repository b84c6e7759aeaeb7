/*
 * A start-to-end range that reports itself as bounded by default.
 */
package unnamed

public interface Extent {

  public fun getStart(): Float

  public fun getEnd(): Float

  public fun isUnbounded(): Boolean = false
}
