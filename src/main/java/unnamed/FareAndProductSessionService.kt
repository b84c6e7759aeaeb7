/*
 * Turns vehicle and position view models into requests for fares, fare details, parking products
 * and on-street sessions, sent to FaresService, ParkingProductsRepository and ParkingSessionApi.
 * Each method returns an Observable of a Resource. When a required input is missing, the method
 * does not call a service and emits a single ERROR Resource. Product lists and fare details pass
 * through BaseInteractor.mapResult, which turns them into PaymentMethodsInfo or FareResult. A fare
 * detail also gets a PurchaseSummary whose amounts are formatted in the geo center's currency.
 */
package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.models.EOSPlateRegistration

/**
 * Wraps fare, product and session calls. Every returned stream runs on executorThread() and
 * delivers on mainThread().
 */
class FareAndProductSessionService(
    private val parkingFaresProcess: FaresService,
    private val parkingProductProcess: ParkingProductsRepository,
    private val paymentMethodsFacade: PaymentMethodsFacade,
    private val sessionsProcess: ParkingSessionApi,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), ParkingPaymentInteractor {

    override fun startSession(parkingSetupRequestModel: ParkingSetupModel): Observable<Resource<EOSParkingSessionResponse>> {
        // If buildSessionRequest returns null, the session API is skipped and one ERROR Resource
        // is emitted.
        return buildSessionRequest(parkingSetupRequestModel)
            ?.let { request ->
                sessionsProcess.startOnStreetParkingSession(request)
                    .subscribeOn(executorThread())
                    .observeOn(mainThread())
            }
            ?: Observable.just(Resource(ResultCode.ERROR))
    }

    override fun fetchFares(
        vehicle: VehicleViewModel?,
        position: GeoPositionViewModel?
    ): Observable<Resource<EOSFaresDataResponse>> {
        return if (vehicle != null && position != null) {
            val request = FareRequestFactory.createFaresTableRequest(vehicle, position)
            // When the geo center data or its currency is null, an empty currency string is passed
            // on to createFaresTable.
            val currency = position.geoCenterDataViewModel?.currency ?: ""
            parkingFaresProcess.createFaresTable(request, currency)
                .subscribeOn(executorThread())
                .observeOn(mainThread())
        } else {
            // Both vehicle and position are needed to build the fares request; without them the
            // subscriber gets one ERROR Resource at once.
            Observable.just(Resource(ResultCode.ERROR))
        }
    }

    override fun fetchParkingProducts(centerId: String): Observable<Resource<PaymentMethodsInfo>> {
        // Each emitted result goes to BaseInteractor.mapResult together with a builder that turns
        // the product list into payment options through productsResult.
        return parkingProductProcess.getProductsForContext(centerId)
            .map { result -> BaseInteractor.mapResult(result) { productsResult(result.data) } }
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    override fun fetchFareDetail(
        selectedFare: EOSFareValue,
        vehicle: VehicleViewModel?,
        geoPosition: GeoPositionViewModel?,
        geoCenter: GeoCenterViewModel,
        promiseToken: String
    ): Observable<Resource<FareResult>> {
        return if (vehicle != null && geoPosition != null) {
            val request =
                FareRequestFactory.createFareRequestForFare(
                    selectedFare = selectedFare,
                    plate = EOSPlateRegistration(VehicleMapper.toVehicleModel(vehicle)),
                    positionToken = geoPosition.id,
                    promiseToken = promiseToken
                )
            parkingFaresProcess.getFareDetail(request)
                .map { result -> BaseInteractor.mapResult(result) { buildFareDetailResult(result, vehicle, geoCenter) } }
                .subscribeOn(executorThread())
                .observeOn(mainThread())
        } else {
            Observable.just(Resource(ResultCode.ERROR))
        }
    }

    private fun productsResult(list: List<EOSParkingProductTemplateResponse>?): Resource<PaymentMethodsInfo> {
        // The code here always reports OK, and a null list is passed unchanged to
        // resolveProductOptions.
        return Resource(ResultCode.OK, paymentMethodsFacade.resolveProductOptions(list))
    }

    private fun buildFareDetailResult(result: Resource<EOSFareDetailResponse>, vehicle: VehicleViewModel, geoCenter: GeoCenterViewModel): Resource<FareResult> {
        val response = result.data

        // A missing response body gives ERROR, even when the incoming result carried data fields.
        return if (response != null)
            Resource(
                ResultCode.OK,
                FareResultBuilder.build(
                    response,
                    geoCenter.timeZone,
                    geoCenter.currency,
                    buildFareDetail(response, vehicle, geoCenter.currency)
                )
            )
        else
            Resource(ResultCode.ERROR)
    }

    private fun buildFareDetail(faresResponse: EOSFareDetailResponse?, vehicle: VehicleViewModel, currency: String): PurchaseSummary? {
        // One formatter is built up front, so the total and every cost line share the same
        // currency formatting.
        val format = LocaleUtils.currencyFormat(currency)
        return if (faresResponse == null)
            null
        else
            PurchaseSummary(
                total = format.format(faresResponse.chargedCost),
                vehicle = vehicle,
                items = faresResponse.costDetails.buildCostLines(format)
            )
    }
}
