/*
 * Repository for on-street parking sessions. Each method wraps one remote service call in
 * executeRemote, which yields an Observable of Resource. Session responses are enriched in place
 * with the locally stored vehicle whose plate id matches. Starting a session also fills in the
 * account token, logs analytics events and saves last-parking data to preferences.
 */
package unnamed

import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSTimePair
import com.solvezo.empark.data.api.parking.sessions.IEOSParkingSessionsService
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionCreationRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionExtensionRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionStopSimulation
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import com.solvezo.empark.data.models.filterOutTimedOutOnStreetParkingSessions
import com.solvezo.empark.domain.viewmodels.LastParkingDataModel
import io.reactivex.Observable

class OnStreetParkingSessionsRepository(
  private val parkingSessionsService: IEOSParkingSessionsService,
  private val paymentMethodsFacade: PaymentMethodsFacade,
  private val emmaFacade: AnalyticsTracker,
  eventsFacade: EventsFacade,
  sharedPreferences: PreferenceStores,
  apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), ParkingSessionApi {
  
  /**
   * Extends an existing session by the fare's charged duration, used for both values of the time
   * pair. For example, 3,600,000 ms charged gives EOSTimePair(3600000, 3600000), sent with the
   * fixed string MANAGED and the optional promise token.
   */
  override fun startParkingStay(sessionToken: String, parkingStay: EOSFareValue, promiseToken: String?): Observable<Resource<EOSParkingSessionResponse>> =
    executeRemote {
      val sessionExtension = EOSParkingSessionExtensionRequest(
        "MANAGED",
        EOSTimePair(parkingStay.chargedDurationMs, parkingStay.chargedDurationMs),
        promiseToken
      )
      parkingSessionsService.extendOnStreetParkingSession(sessionToken, sessionExtension)
    }
  
  override fun getActiveSessions() : Observable<Resource<List<EOSParkingSessionResponse>>> =
    executeRemote {
      // Timed-out sessions are dropped before enrichment, so vehicles are looked up only for the
      // sessions that remain.
      parkingSessionsService.getOnStreetParkingSessions(getAccountToken())
        .map { it.filterOutTimedOutOnStreetParkingSessions() }
        .map {
          it.forEach { session ->
            attachVehicleToPlate(session)
           }
          // attachVehicleToPlate mutates each session, so the same list comes back already
          // enriched.
          it
        }
    }
  
  override fun simulateStoppingOnStreetParkingSession(sessionToken: String) : Observable<Resource<EOSParkingSessionStopSimulation>> =
    executeRemote {
      parkingSessionsService.simulateStoppingOnStreetParkingSession(sessionToken)
    }
  
  override fun startOnStreetParkingSession(parkingSessionRequest: EOSParkingSessionCreationRequest) : Observable<Resource<EOSParkingSessionResponse>> =
    executeRemote {
      // The caller's request object is modified here, so the account token stays set on it after
      // the call.
      parkingSessionRequest.accountToken = getAccountToken()
      parkingSessionsService.startOnStreetParkingSession(parkingSessionRequest)
        .doOnSuccess {
          submitSession(parkingSessionRequest, it)
          refreshEmma()
          attachVehicleToPlate(it)
          // Remember the data of the parking that was just started.
          getSharedPreferences().lastParkingDataStore.setLastParkingData(
            LastParkingDataModel(
              parkingSessionRequest.plateRegistration?.vehicle,
              parkingSessionRequest.geoCenter?.id,
              parkingSessionRequest.positionToken
            )
          )
        }
    }
  
  override fun stopOnStreetParkingSession(sessionToken: String) : Observable<Resource<EOSParkingSessionResponse>> =
    executeRemote {
      parkingSessionsService.stopOnStreetParkingSession(sessionToken)
    }
  
  override fun getSession(sessionToken: String, refresh: Boolean): Observable<Resource<EOSParkingSessionResponse>> =
    executeRemote {
      parkingSessionsService.getOnStreetParkingSession(sessionToken, getAccountToken(), refresh)
        .map { attachVehicleToPlate(it) }
    }
  
  /**
   * Mutates the response's plate and returns the same object, so it can be used directly inside
   * map.
   */
  private fun attachVehicleToPlate(onStreetSession: EOSParkingSessionResponse) : EOSParkingSessionResponse {
    val plate = onStreetSession.plateRegistration
    // A null or blank plate id sets the vehicle to null, replacing any value already there.
    plate.vehicle = findVehicleByPlate(plate.id)
    return onStreetSession
  }
  
  private fun submitSession(parkingSessionRequest: EOSParkingSessionCreationRequest, newParkingSession: EOSParkingSessionResponse?) {
    // A null payment token is replaced by an empty string before the lookup, and the result goes
    // to the factory unchanged.
    val paymentMethod = paymentMethodsFacade.findPaymentMethodById(parkingSessionRequest.paymentDocumentToken ?: "")
    newParkingSession?.let {
      // Logged only when the factory returns an event, keyed by the new session's token.
      EmmaEventFactory.create(it, parkingSessionRequest, paymentMethod)?.run {
        emmaFacade.logEventData(this, newParkingSession.token)
      }
    }
  }
  
  private fun refreshEmma() {
    emmaFacade.logEvent(PurchaseFinishedEvent())
  }
  
  private fun findVehicleByPlate(plate: String?) : VehicleResponse? {
    if (plate.isNullOrBlank()) return null
    // Matching ignores case and the first match wins, so plate "ab123cd" matches a stored
    // "AB123CD".
    return getSharedPreferences().vehicleStore.getVehicles().find { it.plate.id.equals(plate, true) }
  }
}
