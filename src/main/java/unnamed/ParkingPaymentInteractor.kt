/*
 * Declares the payment steps of the on-street setup, each returned as an Observable of Resource.
 * The steps are fares for a vehicle and position, the products and payment methods of a center,
 * the detail of a chosen fare, and starting the session.
 */
package unnamed

import io.reactivex.Observable
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

/**
 * Fares, fare detail, accepted payment methods and session start of the on-street setup
 * ([FareAndProductSessionService]; used by [OnStreetSetupPresenter]).
 */
interface ParkingPaymentInteractor {
    fun startSession(parkingSetupRequestModel: ParkingSetupModel): Observable<Resource<EOSParkingSessionResponse>>

    fun fetchFares(vehicle: VehicleViewModel?, position: GeoPositionViewModel?): Observable<Resource<EOSFaresDataResponse>>

    fun fetchParkingProducts(centerId: String): Observable<Resource<PaymentMethodsInfo>>

    /**
     * Unlike fetchFares, the fare detail also needs the center and a non-null promise token
     * alongside the chosen fare.
     */
    fun fetchFareDetail(
        selectedFare: EOSFareValue,
        vehicle: VehicleViewModel?,
        geoPosition: GeoPositionViewModel?,
        geoCenter: GeoCenterViewModel,
        promiseToken: String
    ): Observable<Resource<FareResult>>
}
