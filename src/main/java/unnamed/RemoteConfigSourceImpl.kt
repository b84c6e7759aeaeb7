package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager

/**
 * Reads the remote config values of [RemoteConfigSource] from [IRemoteConfigsManager]. Menus are
 * built by MenuBuilder from the comma-separated section keys that each menu map holds under
 * "main" and "secondary"; the numbers come from the "values" object and count as 0 while absent.
 */
class RemoteConfigSourceImpl(
    private val remoteConfigsManager: IRemoteConfigsManager,
    private val eventsFacade: EventsFacade,
    private val sharedPreferences: PreferenceStores,
    private val apiErrorHandler: ThrowableHandler,
) : RemoteConfigSource {

    private fun toMenu(sections: Map<String, String>): Map<MenuGroup, List<MenuItemModel>> =
        MenuGroup.entries.associateWith { key ->
            sections[key.name.lowercase()]
                ?.let { MenuBuilder.buildSectionItems(it, sharedPreferences, sharedPreferences.localeSettings.currentLanguage) }
                ?: emptyList()
        }

    override fun getRemoteConfigHomeMenu() = toMenu(remoteConfigsManager.getRemoteConfigHomeMenuMap())

    override fun getRemoteConfigMoreOptionsMenu() = toMenu(remoteConfigsManager.getRemoteConfigMoreOptionsMenu())

    // Names that match no type are left out; null while the list is not configured.
    override fun getAllowedPaymentTypes(): List<PaymentMethod.Type>? =
        remoteConfigsManager.getRemoteConfigList("allowedPaymentTypes")
            ?.mapNotNull { name -> PaymentMethod.Type.entries.firstOrNull { it.name == name } }

    override fun getMaxVehicles(): Int = remoteConfigsManager.getIntFromRemoteConfigValues("maxVehicles") ?: 0

    override fun getMaxRetries(): Int = remoteConfigsManager.getIntFromRemoteConfigValues("maxRetries") ?: 0

    override fun getRetryDelaySeconds(): Int = remoteConfigsManager.getIntFromRemoteConfigValues("retryDelaySeconds") ?: 0

    override fun getCacheTtlSeconds(): Int = remoteConfigsManager.getIntFromRemoteConfigValues("cacheTtlSeconds") ?: 0
}
