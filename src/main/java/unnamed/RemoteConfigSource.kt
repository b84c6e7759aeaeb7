package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

/**
 * Remote Config Source: defines the remote config values available
 */
interface RemoteConfigSource {

    //List of menu items
    fun getRemoteConfigHomeMenu(): Map<MenuGroup, List<MenuItemModel>>

    //List of menu items
    fun getRemoteConfigMoreOptionsMenu(): Map<MenuGroup, List<MenuItemModel>>
    /**
     * Nullable, unlike the other getters, so callers must handle an absent list.
     */
    fun getAllowedPaymentTypes(): List<PaymentMethod.Type>?

    //Maximum number of vehicles
    fun getMaxVehicles():Int

    //Maximum number of retries
    fun getMaxRetries():Int

    //Retry delay in seconds
    fun getRetryDelaySeconds():Int

    //cache TTL seconds
    fun getCacheTtlSeconds():Int
}
