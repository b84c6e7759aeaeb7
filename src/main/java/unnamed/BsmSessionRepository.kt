package unnamed

import io.reactivex.Scheduler

import io.reactivex.Observable

import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.models.EOSCoordinate

/**
 * Every stream returned here is scheduled on the executor and main schedulers, except the
 * immediate error for a null session token.
 */
class BsmSessionRepository constructor(
    private val bsmProcess: OnStreetParkingApi,
    private val parkingProductProcess: ParkingProductsRepository,
    private val paymentMethodsFacade: PaymentMethodsFacade,
    private val vehiclesProcess: VehiclesProcess,
    private val parkingSessionsProcess: ParkingSessionApi,
    private val sharedPreferences: PreferenceStores,
    mainThread: Scheduler,
    executorThread: Scheduler,
) : BaseInteractor(mainThread, executorThread), BsmSessionApi {

    /**
     * This wraps the mapped payment methods as OK, because success is decided by the caller's
     * handleResult.
     */
    private fun buildProductsResult(parkingProducts: List<EOSParkingProductTemplateResponse>?): Resource<PaymentMethodsInfo> {
        val paymentMethods = paymentMethodsFacade.resolveProductOptions(parkingProducts)
        return Resource(resultCode = ResultCode.OK, data = paymentMethods)
    }

    /**
     * Starts an on-street parking session for the vehicle's plate.
     *
     * @param promiseToken             Promise token.
     * @param optionToken              Option token.
     */
    override fun startBsmSession(
        promiseToken: String,
        optionToken: String,
        vehicle: VehicleViewModel,
        parkingCoordinates: EOSCoordinate,
        coordinates: EOSCoordinate?,
        paymentDocumentToken: String
    ): Observable<Resource<BsmSessionInfoResponse>> {
        val plate = vehicle.plate

        return bsmProcess.startOnStreetParkingSessionWithCoordinates(
            promiseToken,
            optionToken,
            plate,
            parkingCoordinates,
            coordinates,
            paymentDocumentToken
        )
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    /**
     * Requests the session info for the vehicle's plate and maps it to a
     * simulation state; the result is always reported as OK.
     *
     * @param promiseToken     Promise token.
     * @param optionToken      Option token.
     */
    override fun getPaymentDetails(
        promiseToken: String,
        optionToken: String,
        vehicle: VehicleViewModel
    ): Observable<Resource<SessionSimulationState>> {
        val plate = vehicle.plate

        return bsmProcess.startOnStreetParkingSession(
            promiseToken,
            optionToken,
            plate
        )
            .map { response: Resource<BsmSessionInfoResponse> ->
                val data = response.data?.let { BsmSessionMapper.toSessionSimulationState(it) }
                // This is always OK, even if the upstream result failed. Callers see only null
                // data, not an error code.
                Resource(resultCode = ResultCode.OK, data = data)
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    /**
     * Gets the available products for the context token.
     *
     * @param contextToken Context token.
     */
    override fun getContextInfo(contextToken: String): Observable<Resource<PaymentMethodsInfo>> {
        return parkingProductProcess.getProductsForContext(contextToken)
            .map { result: Resource<List<EOSParkingProductTemplateResponse>> ->
                BaseInteractor.mapResult(result) {
                    // result.data may be null and is passed through unchanged, so
                    // resolveProductOptions must accept a null list.
                    buildProductsResult(result.data)
                }
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    /**
     * Checks if the error state is enabled in persistence.
     *
     * @return Boolean where true == enabled, false == disabled.
     */
    override fun isAvailable(): Boolean {
        return sharedPreferences.lastParkingDataStore.isShowPrompt
    }

    /**
     * Gets parking session.
     *
     * @param sessionToken Session token.
     */
    override fun getParkingSession(sessionToken: String?): Observable<Resource<EOSParkingSessionResponse>> {
        // A null token gets an ERROR resource right away, with no call to the session API and no
        // scheduler switch.
        return if (sessionToken == null) {
            Observable
                .just(Resource(ResultCode.ERROR))
        } else {
            parkingSessionsProcess.getSession(sessionToken, false)
                .subscribeOn(executorThread())
                .observeOn(mainThread())
        }
    }
}
