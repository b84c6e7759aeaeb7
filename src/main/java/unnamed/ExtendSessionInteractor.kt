/*
 * Declares parking-session extension: a check for whether extending is allowed, an extension
 * request taking an optional fare, and a purchase that requires a fare.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

interface ExtendSessionInteractor {
    fun isExtendable(): Boolean

    fun extendParkingSession(
        selectedFare: EOSFareValue?,
        sessionExtensionModel: SessionFaresData
    ): Observable<Resource<EOSParkingSessionResponse>>

    fun purchaseExtension(
        selectedFare: EOSFareValue,
        sessionExtensionModel: SessionFaresData
    ): Observable<Resource<FareResult>>
}
