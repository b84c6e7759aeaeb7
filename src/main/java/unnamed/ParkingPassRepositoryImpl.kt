/*
 * Wraps parking pass service calls in executeRemote so each returns an Observable of Resource, and
 * logs analytics after a successful purchase. The product listing passes the account token, while
 * the other calls pass their request as given.
 */
package unnamed

import io.reactivex.Observable
import com.solvezo.empark.data.api.parking.passes.IEOSParkingPassesService
import com.solvezo.empark.data.api.parking.passes.models.EOSPassPurchaseRequest
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.data.api.parking.transactions.models.EOSParkingPassTransactionResponse

class ParkingPassRepositoryImpl(
    private val parkingPassesService: IEOSParkingPassesService,
    private val paymentMethodsFacade: PaymentMethodsFacade,
    private val emmaFacade: AnalyticsTracker,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), ParkingPassRepository {

    override fun getParkingProducts(): Observable<Resource<List<EOSParkingProductResponse>>> {
        return executeRemote { parkingPassesService.getOnStreetParkingPasses(getAccountToken()) }
    }

    override fun purchasePass(
        purchaseRequest: EOSPassPurchaseRequest,
        parkingPassEventData: ParkingSetupEventDataModel
    ): Observable<Resource<EOSParkingProductResponse>> {
        // doOnSuccess sits inside the remote block, so both analytics events fire only when the
        // purchase call emits a result; on failure nothing is logged.
        return executeRemote {
            parkingPassesService.purchasePass(purchaseRequest)
                .doOnSuccess {
                    sendPurchaseEvent(parkingPassEventData, it)
                    postPurchaseFinishedEvent()
                }
        }
    }

    override fun getParkingPassCostDetails(purchaseRequest: EOSPassPurchaseRequest): Observable<Resource<EOSParkingPassTransactionResponse>> {
        return executeRemote {
            parkingPassesService.getParkingPassCostDetails(purchaseRequest)
        }
    }

    /**
     * Same shape as purchasePass, but with no analytics side effects.
     */
    override fun prePurchasePass(prePurchaseRequest: EOSPassPurchaseRequest): Observable<Resource<EOSParkingProductResponse>> {
        return executeRemote { parkingPassesService.prePurchasePass(prePurchaseRequest) }
    }

    private fun sendPurchaseEvent(
        parkingPassEventData: ParkingSetupEventDataModel,
        response: EOSParkingProductResponse
    ) {
        // The payment method type is looked up by the token stored in the event data; if no method
        // matches, null is passed.
        val purchaseEvent = EmmaEventFactory.createPurchaseEvent(
            parkingPassResponse = response,
            parkingPassEventDataModel = parkingPassEventData,
            paymentMethodType = paymentMethodsFacade.findPaymentMethodById(parkingPassEventData.paymentMethodToken)?.type
        )

        // A missing response token is logged as an empty string.
        emmaFacade.logEventData(purchaseEvent, response.token ?: "")
    }

    /**
     * Sent after the purchase event, as a separate event carrying no data.
     */
    private fun postPurchaseFinishedEvent() {
        emmaFacade.logEvent(PurchaseFinishedEvent())
    }

}
