/*
 * One shared opaque color with full alpha and no blue.
 */
package unnamed

val defaultColor: Color = RgbaColor(
  red = 0.1f,
  green = 0.1f,
  blue = 0f,
  alpha = 1f
)
