/*
 * Wraps the fare-detail and on-street session service calls in observables that subscribe on the
 * executor scheduler and deliver on the main scheduler. Fare details are mapped from the service
 * response into a FareDetail. Session responses pass through unchanged. Missing inputs produce a
 * single ERROR resource, and no service is called.
 */
package unnamed

import io.reactivex.Scheduler

import io.reactivex.Observable

import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.api.parking.transactions.models.EOSTransactionCostDetails
import com.solvezo.empark.data.models.EOSPlateRegistration

class ParkingFareRepository(
        private val parkingFaresProcess: FaresService,
        private val sessionsProcess: ParkingSessionApi,
        mainThread: Scheduler,
        executorThread: Scheduler) : BaseInteractor(mainThread, executorThread), ParkingRepository {

    override fun getFareDetail(vehicle: VehicleViewModel?, selectedFare: EOSFareValue, geoPosition: GeoPositionViewModel?, geoCenter: GeoCenterViewModel, farePromiseToken: String): Observable<Resource<FareDetail>> {
        // A missing vehicle or position short-circuits to ERROR, because the request needs both
        // the plate and the position id.
        return if (vehicle != null && geoPosition != null) {
            val parkingFareRequestModel = FareRequestFactory.createFareRequestForFare(selectedFare, EOSPlateRegistration(VehicleMapper.toVehicleModel(vehicle)), geoPosition.id, farePromiseToken)
            return parkingFaresProcess.getFareDetail(parkingFareRequestModel)
                    .map { mapFareDetailResult(it) }
                    .subscribeOn(executorThread())
                    .observeOn(mainThread())
        } else Observable.just(Resource(ResultCode.ERROR))
    }

    override fun startOnStreetParkingSession(parkingSetupRequestModel: ParkingSetupModel): Observable<Resource<EOSParkingSessionResponse>> {
        val request = buildSessionRequest(parkingSetupRequestModel)
        return if (request != null) {
            // The session resource is passed through without mapping, unlike fare details.
            sessionsProcess.startOnStreetParkingSession(request)
                    .subscribeOn(executorThread())
                    .observeOn(mainThread())
        } else Observable.just(Resource(ResultCode.ERROR))
    }

    /**
     * The builder lambda reads result.data, which may be null.
     */
    private fun mapFareDetailResult(result: Resource<EOSFareDetailResponse>) = BaseInteractor.mapResult(result) { buildFareResult(result.data) }

    private fun buildFareResult(faresResponse: EOSFareDetailResponse?): Resource<FareDetail> {
        // Cost sections become detail lines, with base tagged BASE and fees and discounts tagged
        // ITEM, and null sections skipped. For example, base and discounts without fees give two
        // lines. The charged cost is passed on as its string form.
        return if (faresResponse != null) Resource(ResultCode.OK, FareDetail(faresResponse.costDetails.toFareCostDetails(), faresResponse.chargedCost.toString()))
        else Resource(ResultCode.ERROR)
    }
}

/** One line a cost section (base, fees, discounts), with the section's total as sent. */
internal fun EOSTransactionCostDetails.toFareCostDetails(): List<ParkingTransactionDetailModel> =
        listOfNotNull(base?.let { FilterItemType.BASE to it }, fees?.let { FilterItemType.ITEM to it }, discounts?.let { FilterItemType.ITEM to it })
                .map { (type, item) -> ParkingTransactionDetailModel(type, item.description, item.total) }
