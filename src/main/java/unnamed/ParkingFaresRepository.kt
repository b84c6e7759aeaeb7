/*
 * Fetches parking fare tables and fare details from the FaresService, running each request on the
 * executor scheduler and delivering results on the main scheduler. getFares hands the service's
 * fares table result straight back. reserveFare maps the fare detail response into a FareResult,
 * using buildFareDetailResult and buildPriceDetails to format the charged cost and cost lines in
 * the geo center's currency. A missing vehicle or position returns a single ERROR resource without
 * calling the service.
 */
package unnamed

import io.reactivex.Scheduler

import io.reactivex.Observable

import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.models.EOSPlateRegistration

class ParkingFaresRepository(
    private val parkingFaresProcess: FaresService,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), ParkingFaresApi {

    /**
     * Returns null when either the response or the vehicle is missing. Otherwise both the total
     * and the cost lines are formatted with one currency format built from the currency code.
     */
    private fun buildPriceDetails(
        eosFareDetailResponse: EOSFareDetailResponse?,
        currencyCode: String,
        vehicleViewModel: VehicleViewModel?
    ): PurchaseSummary? {
        val currencyFormat = LocaleUtils.currencyFormat(currencyCode)
        return if (eosFareDetailResponse == null || vehicleViewModel == null) {
            null
        } else {
            val total = currencyFormat.format(eosFareDetailResponse.chargedCost)
            val costDetails = eosFareDetailResponse.costDetails.buildCostLines(currencyFormat)
            PurchaseSummary(total!!, vehicleViewModel, costDetails)
        }
    }

    /**
     * Gives ERROR when the resource carries no data. Otherwise it gives OK, with the fare result
     * built in the touch point's time zone and currency and with the price summary attached.
     */
    private fun buildFareDetailResult(
        resource: Resource<EOSFareDetailResponse>,
        touchPoint: GeoCenterViewModel,
        vehicleViewModel: VehicleViewModel
    ): Resource<FareResult> = resource.data?.let {
        val priceDetails = buildPriceDetails(it, touchPoint.currency, vehicleViewModel)
        Resource(
            ResultCode.OK, FareResultBuilder.build(
                it,
                touchPoint.timeZone,
                touchPoint.currency,
                priceDetails
            )
        )
    } ?: Resource(ResultCode.ERROR)

    override fun getFares(
        vehicle: VehicleViewModel?,
        position: GeoPositionViewModel?
    ): Observable<Resource<EOSFaresDataResponse>> {
        if (vehicle == null || position == null) {
            return Observable.just(Resource(ResultCode.ERROR))
        } else {
            val createFaresTableParams = FareRequestFactory.createFaresTableRequest(vehicle, position)
            // A geo center with no currency sends an empty currency code instead of failing.
            val currencyCode = position.geoCenterDataViewModel?.currency ?: ""
            return parkingFaresProcess.createFaresTable(createFaresTableParams, currencyCode)
                .subscribeOn(executorThread()).observeOn(mainThread())
        }
    }

    override fun reserveFare(
        selectedFare: EOSFareValue,
        vehicle: VehicleViewModel?,
        geoPosition: GeoPositionViewModel?,
        geoCenter: GeoCenterViewModel,
        promiseToken: String
    ): Observable<Resource<FareResult>> {
        if (vehicle == null || geoPosition == null) {
            return Observable.just(Resource(ResultCode.ERROR))
        } else {
            // The vehicle view model is turned into a plate registration, and the geo position id
            // identifies the parking position in the request.
            val params = FareRequestFactory.createFareRequestForFare(selectedFare, EOSPlateRegistration(VehicleMapper.toVehicleModel(vehicle)), geoPosition.id, promiseToken)
            // Each emitted detail response goes through BaseInteractor.mapResult with a builder
            // that produces the FareResult.
            return parkingFaresProcess.getFareDetail(params).map { result ->
                BaseInteractor.mapResult(result) { buildFareDetailResult(result, geoCenter, vehicle) }
            }
                .subscribeOn(executorThread()).observeOn(mainThread())
        }
    }

}
