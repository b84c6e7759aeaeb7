/*
 * Prices and buys a parking session extension. purchaseExtension builds a fare request from the
 * chosen fare, the session and the promise token, then fetches the fare detail and maps it into a
 * FareResult with a formatted summary. extendParkingSession starts the stay with the same promise
 * token and, on success, schedules an expiry notification. Both observables subscribe on the
 * executor scheduler and deliver on the main one. isExtendable only reads a prompt flag from the
 * last parking data store.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import io.reactivex.Observable

class SessionExtensionUseCase(
    private val faresProcess: FaresService,
    private val sessionsProcess: ParkingSessionApi,
    private val alarmNotificationHandler: AlarmNotificationHandler,
    private val sharedPreferences: PreferenceStores,
    mainThread: io.reactivex.Scheduler,
    executorThread: io.reactivex.Scheduler
) : BaseInteractor(mainThread, executorThread),
    ExtendSessionInteractor{

    /**
     * Returns null when there is no fare response (the session's currency is always set). Otherwise
     * the charged cost and the cost lines use the same locale format.
     */
    private fun buildFareSummary(faresResponse: EOSFareDetailResponse?, session: Session): PurchaseSummary? {
        // The single formatter keeps the total and the cost lines in the same currency format.
        val currencyFormat = LocaleUtils.currencyFormat(session.currency)

        return when {
            faresResponse == null -> null
            else -> {
                // The vehicle is always built with the GENERIC plate type, whatever type the
                // session plate has.
                val vehicle = VehicleViewModel.createForPlate(session.plate.id, PlateType.GENERIC)
                // Charged cost minus the session's already paid amount
                val chargedCost = currencyFormat.format(faresResponse.chargedCost - session.price)

                val costs = faresResponse.costDetails.buildCostLines(
                    formatter = currencyFormat, initialCostDetails = session.costDetails)

                // The total is the remaining difference. For example, a chargedCost of 5.00 with a
                // session price of 3.00 gives a formatted 2.00.
                PurchaseSummary(
                    total = chargedCost,
                    vehicle = vehicle,
                    items = costs
                )
            }
        }
    }

    /**
     * Ignores the incoming result code. Present data yields OK with a built FareResult, and
     * missing data yields ERROR with no payload.
     */
    private fun mapFareDetailResult(result: Resource<EOSFareDetailResponse>, session: Session): Resource<FareResult> {
        val fareDetail = result.data
        if (fareDetail != null) {
            val transactionDetails = buildFareSummary(faresResponse = fareDetail, session = session)
            // fareDetail is non-null here, so the summary passed on is never null.
            return Resource(ResultCode.OK, FareResultBuilder.build(fareDetail, session.geoCenter.timeZone, session.currency, transactionDetails))
        } else {
            return Resource(ResultCode.ERROR)
        }
    }

    private fun EOSParkingSessionResponse.sendExpirationNotification(municipalContextName: String?,
                                                                     positionNotificationName: String?) {
        // Nothing is scheduled when the response has no end date. Inside apply, this is the end
        // date, used as the alarm time.
        this.getEndDate()?.apply {
            alarmNotificationHandler.scheduleSessionNotification(sessionToken =this@sendExpirationNotification.token,
                    plate =this@sendExpirationNotification.plateRegistration.id, location = municipalContextName,
                    zone = positionNotificationName, endDate = this, notificationChannelId =
                    "tp_notification_channel_id_messages")
        }
    }

    override fun purchaseExtension(selectedFare: EOSFareValue, sessionExtensionModel: SessionFaresData): Observable<Resource<FareResult>>{
        val request = FareRequestFactory.createFareRequestForSession(
            selectedFare =  selectedFare, session = sessionExtensionModel.session,
            promiseToken = sessionExtensionModel.faresData.promiseToken)

        // Each emitted fare detail result goes through BaseInteractor.mapResult, with
        // mapFareDetailResult bound to this session.
        return faresProcess.getFareDetail(request)
            .map { result ->
                BaseInteractor.mapResult(result) {
                    mapFareDetailResult(result = result, session =
                    sessionExtensionModel.session)
                }
            }.subscribeOn(executorThread()).observeOn(mainThread())
    }

    override fun isExtendable(): Boolean {
        // Only the stored prompt flag decides this, and the session itself is not checked.
        return sharedPreferences.lastParkingDataStore.isShowPrompt
    }

    override fun extendParkingSession(selectedFare: EOSFareValue?, sessionExtensionModel: SessionFaresData): Observable<Resource<EOSParkingSessionResponse>>{

        // A null fare short-circuits to a single ERROR resource, and no API call is made.
        return selectedFare?.let {offerId->
            sessionsProcess.startParkingStay(sessionToken = sessionExtensionModel.session.token, parkingStay =
                                             offerId, promiseToken = sessionExtensionModel.faresData.promiseToken)
                                             .doOnNext {
                                                 // The notification is scheduled only for successful
                                                 // responses that carry data. This side effect sits
                                                 // before observeOn, so it does not run on the main
                                                 // scheduler.
                                                 if(it.isSuccess && it.data != null) {
                                                     // The geo center name becomes the notification
                                                     // location, and the session location name becomes
                                                     // the zone.
                                                     it.data?.sendExpirationNotification(municipalContextName=
                                                     sessionExtensionModel.session.geoCenter.name,
                                                     positionNotificationName=sessionExtensionModel.session.location.name)
                                                 }
                                             }.subscribeOn(executorThread()).observeOn(mainThread())
        } ?: Observable.just(Resource(resultCode = ResultCode.ERROR))
    }
}
