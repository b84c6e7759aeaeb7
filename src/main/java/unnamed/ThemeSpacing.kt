/*
 * Defines the default provider for themeLazy and three fixed ContentColorStyle presets.
 */
package unnamed

val themeLazy: LocalValue<ContentColorProvider> = CompositionLocalFactory.create(DefaultThemeFactory)

val largePadding: ContentColorStyle = ContentColorStyle(
    horizontal = 0.16f,
    vertical = 0.24f,
    spacing = 0.08f,
    small = 0.24f,
)

/**
 * Half of largePadding in every field except small, which is 0.12 against 0.24.
 */
val smallPadding: ContentColorStyle = ContentColorStyle(
    horizontal = 0.08f,
    vertical = 0.12f,
    spacing = 0.04f,
    small = 0.12f,
)

/**
 * Same as smallPadding except that small is 0.1.
 */
val compactPadding: ContentColorStyle = ContentColorStyle(
    horizontal = 0.08f,
    vertical = 0.12f,
    spacing = 0.04f,
    small = 0.1f,
)

private object DefaultThemeFactory : () -> ContentColorProvider {
    override fun invoke(): ContentColorProvider = ThemeDefaults2.defaultProvider
}
