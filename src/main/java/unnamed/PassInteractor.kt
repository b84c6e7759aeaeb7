/*
 * Declares the pass purchase calls made by PassSetupPresenter. Each result arrives as an
 * Observable of Resource, whose success flag and error the caller checks on top of any stream
 * error.
 */
package unnamed

import io.reactivex.Observable
import com.solvezo.empark.data.api.parking.passes.models.EOSPassPurchaseRequest
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse

/**
 * Accepted payment methods, pre-purchase and purchase of a pass ([ParkingProductsInteractor]; used by
 * [PassSetupPresenter]).
 */
interface PassInteractor {
    fun prePurchaseWithVehicle(request: EOSPassPurchaseRequest, vehicle: VehicleViewModel, currency: String): Observable<Resource<PurchaseSummary>>

    fun getParkingProducts(centerId: String, positionId: String?): Observable<Resource<PaymentMethodsInfo>>

    fun purchasePass(request: EOSPassPurchaseRequest, eventModel: ParkingSetupEventDataModel): Observable<Resource<EOSParkingProductResponse>>

    /**
     * Unlike prePurchaseWithVehicle, this yields the pass's end date, total cost and any warning
     * rather than a purchase summary.
     */
    fun prePurchaseWithTimeZone(request: EOSPassPurchaseRequest, timeZone: String, currency: String): Observable<Resource<PassProductInfoModel>>
}
