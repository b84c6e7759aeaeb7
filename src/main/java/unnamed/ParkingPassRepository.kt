/*
 * Declares the parking pass operations as Observable streams of Resource-wrapped API models:
 * listing products, purchasing, quoting costs and pre-purchasing a pass.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.parking.passes.models.EOSPassPurchaseRequest
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.data.api.parking.transactions.models.EOSParkingPassTransactionResponse

interface ParkingPassRepository {

    fun getParkingProducts(): Observable<Resource<List<EOSParkingProductResponse>>>

    /**
     * Unlike the other pass calls, purchase also takes event data alongside the same request type.
     */
    fun purchasePass(
        purchaseRequest: EOSPassPurchaseRequest,
        parkingPassEventData: ParkingSetupEventDataModel,
    ): Observable<Resource<EOSParkingProductResponse>>

    fun getParkingPassCostDetails(purchaseRequest: EOSPassPurchaseRequest): Observable<Resource<EOSParkingPassTransactionResponse>>

    fun prePurchasePass(prePurchaseRequest: EOSPassPurchaseRequest): Observable<Resource<EOSParkingProductResponse>>
}
