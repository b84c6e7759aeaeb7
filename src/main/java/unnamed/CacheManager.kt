package unnamed

import android.content.Context
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.shared.model.ParkingFaresProductsListModel

/**
 * The fares screens' cache, one for the app: the loaded zone and pass models, the payment types of
 * the session, and the level (a zone with children) the user has opened. A level chosen with
 * setSelectedPosition is read back only once save() has stored it; clear() empties everything.
 */
class CacheManager private constructor() {
    var products: List<ParkingFaresProductsListModel>? = null
    var paymentMethodTypes: ArrayList<PaymentMethod.Type>? = null
    private var pendingPosition: GeoPositionViewModel? = null
    private var savedPosition: GeoPositionViewModel? = null

    fun getSelectedPosition(): GeoPositionViewModel? = savedPosition

    fun setSelectedPosition(position: GeoPositionViewModel?) {
        pendingPosition = position
    }

    fun save() {
        savedPosition = pendingPosition
    }

    /** The loaded zone with that id, or null when none has it. */
    fun getPositionById(id: String?): GeoPositionViewModel? =
        products?.mapNotNull { it.geoPositionViewModel }?.firstOrNull { it.id == id }

    /**
     * The models of one level, sorted: the zones whose parent is fatherId, and at the root (a null
     * fatherId) also the models that are no zone (passes, tabs).
     */
    fun getListModels(context: Context, fatherId: String?): List<ParkingFaresProductsListModel> =
        products.orEmpty().filter {
            val position = it.geoPositionViewModel
            if (position == null) fatherId == null else position.parentId == fatherId
        }.sorted()

    fun clear() {
        products = null
        paymentMethodTypes = null
        pendingPosition = null
        savedPosition = null
    }

    companion object {
        private val instance = CacheManager()

        @JvmStatic
        fun getInstance(): CacheManager = instance
    }
}
