/*
 * A modifier that keeps a text field at least as large as text in the given style measures, using
 * the size held by TextFieldSizeState. The style and typeface are resolved and remembered. The
 * state is created once and updated with the latest values on every recomposition, and the layout
 * step reads its size as minimum constraints.
 */
package unnamed

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults

internal fun Modifier.textFieldMinSize(textStyle: TextStyle): Modifier =
    composed {
        val density = LocalDensity.current
        val fontFamilyResolver = LocalFontFamilyResolver.current
        val layoutDirection = LocalLayoutDirection.current
        // Fills in unset style attributes for the current layout direction, and is recomputed only
        // when the style or direction changes.
        val resolvedStyle =
            remember(textStyle, layoutDirection) { resolveDefaults(textStyle, layoutDirection) }
        val resolvedTypeface =
            remember(fontFamilyResolver, resolvedStyle) {
                // A missing weight, style or synthesis falls back to Normal, Normal and All before
                // the font is resolved.
                fontFamilyResolver.resolve(
                    resolvedStyle.fontFamily,
                    resolvedStyle.fontWeight ?: FontWeight.Normal,
                    resolvedStyle.fontStyle ?: FontStyle.Normal,
                    resolvedStyle.fontSynthesis ?: FontSynthesis.All
                )
            }
        // Built only on first composition, from the raw textStyle. The update call below then
        // supplies the resolved style each time.
        val state = remember {
            TextFieldSizeState(
                layoutDirection,
                density,
                fontFamilyResolver,
                textStyle,
                resolvedTypeface.value
            )
        }
        state.update(
            layoutDirection,
            density,
            fontFamilyResolver,
            resolvedStyle,
            resolvedTypeface.value
        )
        // The measured text size acts as a lower bound, clamped to the incoming constraints.
        return@composed Modifier.layout { measurable, constraints ->
            val size = state.size
            // Example: with constraints from 80 to 200 wide, a measured width of 250 gives
            // minWidth 200, and a width of 50 gives minWidth 80.
            val placeable =
                measurable.measure(
                    constraints.copy(
                        minWidth = size.width.coerceIn(constraints.minWidth, constraints.maxWidth),
                        minHeight =
                            size.height.coerceIn(constraints.minHeight, constraints.maxHeight)
                    )
                )
            // Reports the child's measured size and places it at the top-left corner.
            return@layout layout(placeable.width, placeable.height) { placeable.place(0, 0) }
        }
    }
