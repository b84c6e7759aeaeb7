package unnamed

/**
 * Both flags are read from the held components on each call, never cached.
 */
class PreferenceFlags(private val sharedPreferences: ScreenComponents) : StateFlags {
    override fun isEnabled(): Boolean = sharedPreferences.chargingState.isEnabled()
    override fun isVisible(): Boolean = sharedPreferences.errorState.isVisible()
}
