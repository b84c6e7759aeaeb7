/*
 * Builds a SessionFaresData from a parking session response, a fare quote, a position and a
 * charged cost, taking the currency and time zone from the position's geo center.
 */
package unnamed

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

object ParkingSessionMapper {


    /**
     * Returns null when the position has no geo center data or the session lacks a charged
     * duration.
     */
    fun toParkingSession(session: EOSParkingSessionResponse, faresData: FareQuote, geoPosition: GeoPositionViewModel, chargedCost: Double) = geoPosition.geoCenterDataViewModel?.run {

       session.costTimePair?.chargedDurationMs?.let {

           SessionFaresData(
               session =  Session(
                   token = session.token,
                   positionToken = session.positionToken,
                   location = geoPosition,
                   geoCenter = this,
                   plate = session.plateRegistration,
                   startDate = session.getStartDate(),
                   price = chargedCost,
                   chargedDurationMs = it,
                   chargedDurationSec = it / 1000,
                   currency = currency,
                   zoneId = timeZone,
                   costDetails = session.costDetails
               ),

               faresData = faresData
           )
       }


    }


}
