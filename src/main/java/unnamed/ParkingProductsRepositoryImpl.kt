/*
 * Wraps every product template lookup in executeRemote from the base remote repository, which the
 * other constructor arguments configure. getParkingProducts calls the service's own per-context
 * endpoint. The other three all call getParkingProductsByType and differ only in product type,
 * context list and position filter.
 */
package unnamed

import io.reactivex.Observable
import com.solvezo.empark.data.api.parking.products.IEOSParkingProductsService
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductType

/**
 * Parking product templates from the EOS products service. Lookups by several contexts are the
 * passes of those centers; lookups by one context or by its positions are the session products.
 */
class ParkingProductsRepositoryImpl(
    private val parkingProductsService: IEOSParkingProductsService,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    eosApiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, eosApiErrorHandler), ParkingProductsRepository {

    /**
     * Uses the service's plain per-context call, with no product type passed.
     */
    override fun getParkingProducts(contextToken: String): Observable<Resource<List<EOSParkingProductTemplateResponse>>> =
        executeRemote { parkingProductsService.getParkingProducts(contextToken) }

    override fun getProductsForContexts(
        contextTokens: List<String>,
        expandPassPositions: Boolean
    ): Observable<Resource<List<EOSParkingProductTemplateResponse>>> = executeRemote {
        // expandPassPositions is passed through unchanged, by name.
        parkingProductsService.getParkingProductsByType(
            EOSParkingProductType.PARKING_PASS, contextTokens, expandPassPositions = expandPassPositions
        )
    }

    override fun getProductsForContext(contextToken: String): Observable<Resource<List<EOSParkingProductTemplateResponse>>> =
        executeRemote {
            // The single context token is wrapped in a one-element list so it can use the
            // multi-context call.
            parkingProductsService.getParkingProductsByType(EOSParkingProductType.PARKING_SESSION, listOf(contextToken))
        }

    override fun getProductsForPositions(
        contextToken: String,
        positionTokens: List<String>?
    ): Observable<Resource<List<EOSParkingProductTemplateResponse>>> = executeRemote {
        // positionTokens may be null and is handed to the service as it is.
        parkingProductsService.getParkingProductsByType(
            EOSParkingProductType.PARKING_SESSION, listOf(contextToken), positionTokens
        )
    }
}
