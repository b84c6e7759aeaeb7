/*
 * Routes to each multipass screen. Every subclass builds its argument map once, at construction,
 * from its constructor values. Null values stay in the map as entries.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.multipass.balance_detail.MultipassBalanceDetailActivity
import com.solvezo.empark.presentation.multipass.list.MultipassListActivity
import com.solvezo.empark.presentation.multipass.map.MultipassMapActivity
import com.solvezo.empark.presentation.multipass.purchase_detail.MultipassPurchaseDetailActivity
import com.solvezo.empark.presentation.multipass.setup.MultipassSetupActivity
import java.io.Serializable

/**
 * Each subclass fixes the multipass screen it opens; the arguments go under the keys that screen
 * reads.
 */
sealed class MultipassRoutes(activity: Class<*>) : ActivityDestination(activity) {

    /**
     * Opens the map screen. All three arguments are optional, and sessionId is stored under the
     * MULTIPASS_WALLET_ID key.
     */
    class MultipassRoute(
        coordinates: LatLngCoordinates? = null,
        centerManagedId: String? = null,
        sessionId: String? = null,
    ) : MultipassRoutes(MultipassMapActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.MULTIPASS_MAP_COORDINATES to coordinates,
            ScreenArgumentKey.MULTIPASS_MAP_CENTER_MANAGED_ID to centerManagedId,
            ScreenArgumentKey.MULTIPASS_WALLET_ID to sessionId,
        )
    }

    /**
     * Opens the list screen for a single center, keyed as GEO_CENTER_MANAGED_ID.
     */
    class ManagedCenterRoute(centerManagedId: String) :
        MultipassRoutes(MultipassListActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.GEO_CENTER_MANAGED_ID to centerManagedId,
        )
    }

    /**
     * Opens the setup screen from a product id only. ProductSelection opens the same screen with
     * the whole selection instead.
     */
    class MultipassPurchaseRoute(productId: String) :
        MultipassRoutes(MultipassSetupActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.MULTIPASS_PRODUCT_ID to productId,
        )
    }

    /**
     * The balance travels as the serialized model itself, so it must be Serializable to fit the
     * map's value type.
     */
    class BalanceDetail(balance: MultipassBalanceVSO) :
        MultipassRoutes(MultipassBalanceDetailActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.MULTIPASS_BALANCE_MODEL to balance,
        )
    }

    class ProductSelection(selection: MultipassProductSelection) :
        MultipassRoutes(MultipassSetupActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.MULTIPASS_PRODUCT_SELECTION to selection,
        )
    }

    /**
     * Opens the purchase detail. purchaseId is required; the product id and the message default to
     * null and are still put in the map.
     */
    class PurchaseDetailRoute(
        purchaseId: String,
        productId: String? = null,
        synchronizeMessage: String? = null,
    ) : MultipassRoutes(MultipassPurchaseDetailActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.MULTIPASS_PURCHASE_ID to purchaseId,
            ScreenArgumentKey.MULTIPASS_PRODUCT_ID to productId,
            ScreenArgumentKey.MESSAGE to synchronizeMessage,
        )
    }
}
