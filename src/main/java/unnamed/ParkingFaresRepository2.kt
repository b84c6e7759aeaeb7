package unnamed

import com.solvezo.empark.data.api.parking.fares.IEOSParkingFaresService
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableCreateRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableExtendRequest

/**
 * Remote repository that loads parking fares through [IEOSParkingFaresService].
 */
class ParkingFaresRepository(
    private val parkingFaresService: IEOSParkingFaresService,
    eventsFacade: IEventsLoggerFacade,
    sharedPreferences: ISharedPreferences,
    apiErrorHandler: IApiErrorHandler
) :
    BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler),
    IParkingFaresRepository {
    /**
     * This is the only call that maps its response to FareTable; the others return the service
     * response as is.
     */
    override fun getFaresTableForExtension(faresTableRequest: EOSFaresTableExtendRequest): q22<Resource<FareTable>> =
        remoteCall {
            parkingFaresService.getFaresTableForExtension(faresTableRequest)
                .m { faresData -> faresData.transformToFaresTable() }
        }

    /**
     * Each call is wrapped in remoteCall, which yields the Resource-typed result.
     */
    override fun getFareDetail(fareDetailRequest: EOSFareDetailRequest): q22<Resource<EOSFareDetailResponse>> {
        return remoteCall {
            parkingFaresService.getFareDetail(fareDetailRequest)
        }
    }

    override fun getFaresTableForCreation(
        faresTableRequest: EOSFaresTableCreateRequest,
        currency: String
    ): q22<Resource<EOSFaresDataResponse>> = remoteCall {
        parkingFaresService.getFaresTableForCreation(faresTableRequest)
    }

    /**
     * A null allValues becomes an empty list, so FareTable always receives a list; promiseToken
     * and meta pass through unchanged.
     */
    private fun EOSFaresDataResponse.transformToFaresTable(): FareTable {
        return FareTable(allValues ?: emptyList(), promiseToken, meta)
    }
}
