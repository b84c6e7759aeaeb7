package unnamed

import kotlin.jvm.JvmField

/**
 * A width or height: either a fixed number of pixels or undefined.
 */
sealed class Dimension {

  /** A fixed number of pixels. */
  internal class Px(@JvmField val px: Int) : Dimension() {
    init {
      // Zero or a negative px throws IllegalArgumentException.
      require(px > 0) { "px must be > 0." }
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is Px && px == other.px)

    /**
     * Equal px values give equal hashes, matching equals.
     */
    override fun hashCode(): Int = px
    override fun toString(): String = px.toString()
  }

  object Undefined : Dimension() {
    override fun toString(): String = "Dimension.Undefined"
  }
}
