package unnamed

import androidx.compose.runtime.Composable

/**
 * Provides a content color and a matching [ContentColorStyle] for child components.
 */
@Deprecated("Use supporting theme")
public interface ContentColorProvider {

    /**
     * Returns the content color for the current composition.
     */
    @Deprecated("Use supporting theme")
    @Composable
    public fun contentColorFor(): Long

    /**
     * Returns the content style for the current composition.
     */
    @Deprecated("Use supporting theme")
    @Composable
    public fun contentBrushFor(): ContentColorStyle

    public companion object {
        // Dark content in a dark theme is replaced; everything else keeps the given color.
        @Deprecated("Use supporting theme")
        public fun contentColorFor(
            contentColor: Long,
            isLight: Boolean
        ): Long {
            // Luminance is measured on the given content color itself.
            val backgroundColor = contentColor

            // A luminance of exactly 0.5 counts as light, so that color is kept.
            val isDarkContent = backgroundColor.luminance() < 0.5f
            val useDarkContent = when {
                !isLight && isDarkContent -> ColorPalette.Mud
                else -> contentColor
            }

            return useDarkContent
        }

        @Deprecated("Use supporting theme")
        public fun contentBrushFor(
            contentColor: Long,
            isLight: Boolean
        ): ContentColorStyle {
            // A dark theme always gets one style whatever the color. In a light theme, a luminance
            // of exactly 0.5 falls to the dark content style.
            return when {
                isLight -> when {
                    contentColor.luminance() > 0.5f -> lightThemeBrightContentStyle

                    else -> lightThemeDarkContentStyle
                }

                else -> darkThemeContentStyle
            }
        }
    }
}
