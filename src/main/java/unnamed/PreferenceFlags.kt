/*
 * Exposes login and prompt flags by reading the preference stores again on every property access.
 */
package unnamed

class PreferenceFlags(private val sharedPreferences: PreferenceStores) : LoginAndPromptFlags {
    override val isLoggedIn: Boolean get() = sharedPreferences.localStorage.isLoggedIn()
    override val isShowPrompt: Boolean get() = sharedPreferences.lastParkingDataStore.isShowPrompt
}
