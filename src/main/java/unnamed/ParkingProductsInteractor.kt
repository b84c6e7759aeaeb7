/*
 * Exposes parking product and pass operations as Rx Observables of Resource. Each method calls a
 * repository, optionally maps the emitted Resource, then subscribes on the executor scheduler and
 * observes on the main scheduler. Callers therefore receive results on the main thread while the
 * repository work runs elsewhere. Product options are resolved through the payment methods facade.
 */
package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
import com.solvezo.empark.data.api.parking.passes.models.EOSPassPurchaseRequest
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse

class ParkingProductsInteractor(
    private val parkingProductProcess: ParkingProductsRepository,
    private val paymentMethodsFacade: PaymentMethodsFacade,
    private val passesProcess: ParkingPassRepository,
    mainThread: Scheduler,
    executorThread: Scheduler
): BaseInteractor(mainThread, executorThread), PassInteractor {

    override fun prePurchaseWithVehicle(
        request: EOSPassPurchaseRequest,
        vehicle: VehicleViewModel,
        currency: String
    ): Observable<Resource<PurchaseSummary>> {
        // The outer map handles each emission and the inner map converts that Resource's payload
        // into a purchase summary for the given vehicle and currency.
        return passesProcess.prePurchasePass(request).map { result ->
            result.map {
                it.toPassPurchaseItem(vehicle, currency)
            }
        }.subscribeOn(executorThread()).observeOn(mainThread())
    }

    override fun getParkingProducts(
        centerId: String,
        positionId: String?
    ): Observable<Resource<PaymentMethodsInfo>> {
        // A null positionId passes null rather than an empty list, and "P1" becomes listOf("P1").
        val ids: List<String>? = positionId?.let { listOf(it) }
        return parkingProductProcess.getProductsForPositions(centerId, ids)
            .map { result -> BaseInteractor.mapResult(result) { wrapProductsResult(result.data) } }
            .subscribeOn(executorThread()).observeOn(mainThread())
    }

    override fun purchasePass(
        request: EOSPassPurchaseRequest,
        eventModel: ParkingSetupEventDataModel
    ): Observable<Resource<EOSParkingProductResponse>> =
        passesProcess.purchasePass(request, eventModel).subscribeOn(executorThread()).observeOn(mainThread())

    override fun prePurchaseWithTimeZone(
        request: EOSPassPurchaseRequest,
        timeZone: String,
        currency: String
    ): Observable<Resource<PassProductInfoModel>> = passesProcess.prePurchasePass(request).map {
        it.map { passResult ->
            passResult.toPriceDisplay(timeZone, currency)
        }
    }.subscribeOn(executorThread()).observeOn(mainThread())

    /**
     * The result code is always OK. The possibly null product list is handed to the facade
     * unchanged.
     */
    private fun wrapProductsResult(parkingProducts: List<EOSParkingProductTemplateResponse>?) =
        Resource(ResultCode.OK, paymentMethodsFacade.resolveProductOptions(parkingProducts))
}
