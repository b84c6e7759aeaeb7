/*
 * Builds the requests used to ask for fare details and fare tables. Three builders turn a chosen
 * fare, an existing session or a parking session response into a detail request, each packing a
 * time pair that holds the same value in both slots. The fares table builder takes a vehicle and a
 * position and stamps the current time.
 */
package unnamed

import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableCreateRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSTimePair
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration

object FareRequestFactory {

	fun createFareRequestForFare(selectedFare: EOSFareValue,
								 plate: EOSPlateRegistration,
								 positionToken: String,
								 promiseToken: String?) : EOSFareDetailRequest {
		// Both slots hold the fare's charged duration itself, not a clock time.
		val timePair = EOSTimePair(selectedFare.chargedDurationMs, selectedFare.chargedDurationMs)
		return EOSFareDetailRequest(positionToken, EOSDateObject.fromDate(
				DateProvider.now()), plate, timePair, promiseToken)
	}

	fun createFareRequestForSession(selectedFare: EOSFareValue,
									session: Session,
									promiseToken: String?) : EOSFareDetailRequest {
		// Both slots hold the session start in epoch milliseconds plus the charged duration; start
		// 1,000,000 and duration 3,600,000 give 4,600,000.
		val timePair = EOSTimePair(session.startDate.time + selectedFare.chargedDurationMs,
				session.startDate.time + selectedFare.chargedDurationMs)
		return EOSFareDetailRequest(session.positionToken, EOSDateObject.fromDate(session.startDate),
				session.plate, timePair, promiseToken)
	}

	fun createFareRequestForParkingSession(session: EOSParkingSessionResponse,
								 promiseToken: String?) : EOSFareDetailRequest {
		// If the response has no cost time pair, both slots receive null.
		val timePair = EOSTimePair(session.costTimePair?.chargedDurationMs, session.costTimePair?.chargedDurationMs)
		return EOSFareDetailRequest(session.positionToken, EOSDateObject.fromDate(session.getStartDate()),
				session.plateRegistration, timePair, promiseToken)
	}

	/**
	 * The request date is the current time, and the vehicle view model is converted to a model
	 * before it is wrapped as a plate registration.
	 */
	fun createFaresTableRequest(vehicle : VehicleViewModel, position: GeoPositionViewModel) : EOSFaresTableCreateRequest {
		return EOSFaresTableCreateRequest(
				position.id, EOSDateObject.fromDate(
				DateProvider.now()), EOSPlateRegistration(VehicleMapper.toVehicleModel(vehicle)), "MANAGED")
	}
}
