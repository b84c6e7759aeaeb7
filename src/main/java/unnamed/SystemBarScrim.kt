package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.ColorInt

/** Holder describing one status bar scrim color pair. */
class SystemBarScrim {
  /** Color used when the surface is not dark. */
  @ColorInt private val lightScrim: Int

  /** Color used when the surface is dark. */
  @ColorInt private val darkScrim: Int

  /** Night mode value; when 0, [getScrimColorOrZero] returns 0. */
  val nightMode: Int

  /** Callback that receives [Resources] and returns whether they are in dark mode. */
  val detectDarkMode: (Resources) -> Boolean

  /** Creates the scrim pair with its night mode value and dark mode detection. */
  private constructor(
    @ColorInt lightScrim: Int,
    @ColorInt darkScrim: Int,
    nightMode: Int,
    detectDarkMode: (Resources) -> Boolean
  ) {
    this.lightScrim = lightScrim
    this.darkScrim = darkScrim
    this.nightMode = nightMode
    this.detectDarkMode = detectDarkMode
  }

  /** Returns the dark scrim color if [isDark], otherwise the light one. */
  @ColorInt
  fun getScrimColor(isDark: Boolean): Int = if (isDark) this.darkScrim else this.lightScrim

  /** Returns 0 when [nightMode] is 0, otherwise the scrim color for [isDark]. */
  @ColorInt
  fun getScrimColorOrZero(isDark: Boolean): Int =
    when (nightMode) {
      // Zero means no scrim color, whatever isDark says.
      0 -> 0
      else -> this.getScrimColor(isDark)
    }

  /**
   * Every scrim built here has night mode 0, so getScrimColorOrZero on it always returns 0.
   */
  companion object {
    /**
     * Creates a scrim with night mode 0; [detectDarkMode] defaults to checking whether the
     * configuration's night bits say night mode is on.
     */
    @JvmStatic
    @JvmOverloads
    fun create(
      @ColorInt lightScrim: Int,
      @ColorInt darkScrim: Int,
      detectDarkMode: (Resources) -> Boolean = { resources: Resources ->
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
          Configuration.UI_MODE_NIGHT_YES
      }
    ): SystemBarScrim =
      SystemBarScrim(
        lightScrim = lightScrim,
        darkScrim = darkScrim,
        nightMode = 0,
        detectDarkMode = detectDarkMode
      )
  }
}
