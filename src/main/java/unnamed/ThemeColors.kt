/*
 * Exposes five color entries, each assigned directly from a ShapeTokens value.
 */
package unnamed

object ThemeColors {
  val primaryColors = ShapeTokens.largeShape
  val secondaryColors = ShapeTokens.smallShape
  val tertiaryColors = ShapeTokens.buttonShape
  val surfaceColors = ShapeTokens.cardShape
  val backgroundColors = ShapeTokens.mediumShape
}
