/*
 * Fetches parking fares and reserves one, each as an Rx stream of Resource.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse

interface ParkingFaresApi {

    fun getFares(vehicle: VehicleViewModel?, position: GeoPositionViewModel?): Observable<Resource<EOSFaresDataResponse>>

    /**
     * Vehicle and position may be null, but the signature always requires a center and a promise
     * token.
     */
    fun reserveFare(selectedFare: EOSFareValue, vehicle: VehicleViewModel?, geoPosition: GeoPositionViewModel?, geoCenter: GeoCenterViewModel, promiseToken: String): Observable<Resource<FareResult>>

}
