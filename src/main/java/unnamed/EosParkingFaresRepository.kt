package unnamed

import com.solvezo.empark.data.api.parking.fares.IEOSParkingFaresService
import io.reactivex.Observable
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableCreateRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableExtendRequest

/**
 * Remote repository that loads parking fares through [IEOSParkingFaresService].
 */
class EosParkingFaresRepository(
    private val parkingFaresService: IEOSParkingFaresService,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) :
    BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler),
    FaresService {
    /**
     * This is the only call that maps its response to FareQuote; the others return the service
     * response as is.
     */
    override fun extendFaresTable(faresTableRequest: EOSFaresTableExtendRequest): Observable<Resource<FareQuote>> =
        wrapRequestAndResponse {
            parkingFaresService.getFaresTableForExtension(faresTableRequest)
                .map { faresData -> faresData.transformToFaresTable() }.toObservable()
        }

    /**
     * Each call is wrapped in wrapRequestAndResponse, which yields the Resource-typed result.
     */
    override fun getFareDetail(fareDetailRequest: EOSFareDetailRequest): Observable<Resource<EOSFareDetailResponse>> {
        return wrapRequestAndResponse {
            parkingFaresService.getFareDetail(fareDetailRequest).toObservable()
        }
    }

    override fun createFaresTable(
        faresTableRequest: EOSFaresTableCreateRequest,
        currency: String
    ): Observable<Resource<EOSFaresDataResponse>> = wrapRequestAndResponse {
        parkingFaresService.getFaresTableForCreation(faresTableRequest).toObservable()
    }

    /**
     * A null allValues becomes an empty list, so FareQuote always receives a list; promiseToken
     * and meta pass through unchanged.
     */
    private fun EOSFaresDataResponse.transformToFaresTable(): FareQuote {
        return FareQuote(allValues ?: emptyList(), promiseToken, meta)
    }
}
