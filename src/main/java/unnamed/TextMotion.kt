/*
 * Describes how text is positioned while it moves, as a pair of a linearity mode and a
 * subpixel-positioning flag. The private constructor leaves Static (Fonts, no subpixel) and
 * Animated (Linear, with subpixel) as the only instances. Equality and hashing use both fields.
 */
package unnamed

import kotlin.jvm.JvmInline

class TextMotion private constructor(
    val linearity: Linearity,
    val subpixelTextPositioning: Boolean,
) {
  @JvmInline
  value class Linearity private constructor(private val value: Int) {
    companion object {
      val None: Linearity = Linearity(1)

      val Linear: Linearity = Linearity(2)

      val Fonts: Linearity = Linearity(3)
    }
  }

  override fun equals(other: Any?): Boolean = when {
    this === other -> true
    other !is TextMotion -> false
    linearity != other.linearity -> false
    subpixelTextPositioning != other.subpixelTextPositioning -> false
    else -> true
  }


  override fun hashCode(): Int = linearity.hashCode() * 31 + subpixelTextPositioning.hashCode()


  /**
   * The when branches match through equals, so any instance equal to Static or Animated gets that
   * name.
   */
  override fun toString(): String = when (this) {
    Static -> "TextMotion.Static"
    Animated -> "TextMotion.Animated"
    else -> "Invalid"
  }

  companion object {
    val Static = TextMotion(Linearity.Fonts, false)
    val Animated = TextMotion(Linearity.Linear, true)
  }
}
