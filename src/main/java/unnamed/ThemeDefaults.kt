/*
 * Static accessors for theme colors and a typography entry, callable from Java through @JvmStatic.
 */
package unnamed

object ThemeDefaults {
    @JvmStatic
    fun getPrimaryColor(): Color = PrimaryColor

    @JvmStatic
    fun getAccentColor(): Color = AccentColor

    @JvmStatic
    fun getTypography(): MainDispatcher = MainDispatcherLoader.service

    @JvmStatic
    fun getSecondaryColor(): Color = SecondaryColor
}
