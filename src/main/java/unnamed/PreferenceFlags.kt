package unnamed

/**
 * Both flags are read from the held components on each call, never cached.
 */
class PreferenceFlags(private val sharedPreferences: PreferenceStores) : StateFlags {
    override val isEnabled: Boolean get() = sharedPreferences.localStorage.isLoggedIn()
    override val isVisible: Boolean get() = sharedPreferences.lastParkingDataStore.isShowPrompt
}
