/*
 * Builds insets by composition: only, minus and plus wrap the receiver in ConsumedInsets,
 * MinusInsets or CombinedInsets, and createInsets makes fixed-value insets. The padding
 * conversions wrap the insets together with a Density in InsetsPaddingValues, and the composable
 * variant takes that density from LocalDensity.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

fun <T : UnionInsets> T.only(
  sides: Int,
): UnionInsets {
  return ConsumedInsets(this, sides)
}

fun <T : UnionInsets> T.minus(
  insets: UnionInsets,
): UnionInsets {
  return MinusInsets(this, insets)
}

/**
 * Combines this inset with [insets].
 */
operator fun UnionInsets.plus(
  insets: UnionInsets,
): UnionInsets {
  return CombinedInsets(this, insets)
}

/**
 * Converts these insets to padding values using the current density.
 */
@Composable
fun <T : UnionInsets> T.asPaddingValuesComposable(): PaddingValues {
  return asPaddingValues(LocalDensity.current)
}

fun <T : UnionInsets> T.asPaddingValues(
  density: Density,
): PaddingValues {
  return InsetsPaddingValues(this, density)
}

fun createInsets(
  left: Int,
  top: Int,
  right: Int,
  bottom: Int,
): UnionInsets = InsetsImpl(left, top, right, bottom)
