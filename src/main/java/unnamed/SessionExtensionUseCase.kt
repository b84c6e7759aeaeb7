package unnamed

import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

class SessionExtensionUseCase(
    private val faresProcess: FaresService,
    private val sessionsProcess: ParkingSessionApi,
    private val alarmNotificationHandler: AlarmNotificationHandler,
    private val sharedPreferences: ScreenComponents,
    mainThread: io.reactivex.Scheduler,
    executorThread: io.reactivex.Scheduler
) : BasePresenter(mainThread, executorThread),
    ExtendSessionInteractor{

    /**
     * Returns null when there is no fare response or the session has no currency code. Otherwise
     * the charged cost and the cost lines use the same locale format.
     */
    private fun buildFareSummary(faresResponse: EOSFareDetailResponse?, session: Session2): TransactionDetails2? {
        val currencyFormat = LocaleUtils.currencyFormat(session.locale)

        return when {
            faresResponse == null || session.currencyCode == null -> null
            else -> {
                val vehicle = VehicleViewModel.create(session.plate.id, PlateType.GENERIC)
                // Charged cost minus the session's already paid amount
                val chargedCost = currencyFormat.format(faresResponse.chargedCost - session.paidAmount)

                val costs = buildCostLines(cost = faresResponse.costDetails,
                    decimalFormat = currencyFormat, currencyCode = session.currencyCode)

                TransactionDetails2(
                    chargedCost = chargedCost,
                    parkedVehicle = vehicle,
                    costsSummary = costs
                )
            }
        }
    }

    /**
     * A result without data becomes ERROR whatever its code. An OK result can still carry a null
     * summary.
     */
    private fun mapFareDetailResult(result: Resource<EOSFareDetailResponse>, session: Session2): Resource<FareResult> {
        val fareDetail = result.data
        if (fareDetail != null) {
            val transactionDetails = buildFareSummary(faresResponse = fareDetail, session = session)
            return Resource(ResultCode.OK, toFareResult(fareDetail, session, transactionDetails))
        } else {
            return Resource(ResultCode.ERROR)
        }
    }

    private fun EOSParkingSessionResponse.sendExpirationNotification(municipalContextName: String?,
                                                                     positionNotificationName: String?) {
        // No notification is scheduled when the session has no end date. The alert fires at that
        // end date.
        this.endDate?.apply {
            alarmNotificationHandler.scheduleSessionNotification(token =this@sendExpirationNotification.token,
                    plate =this@sendExpirationNotification.plateRegistration.id, citySlug = municipalContextName,
                    managedId = positionNotificationName, time = this, channelId =
                    "tp_notification_channel_id_messages")
        }
    }

    override fun purchaseExtension(selectedFare: EOSFareValue, sessionExtensionModel: SessionFaresData): q22<Resource<FareResult>>{
        val request = FareRequestFactory.createFareRequestForSession(
            fareOfferId =  selectedFare, parkingSession = sessionExtensionModel.session,
            currencyCode = sessionExtensionModel.faresData.currencyCode)

        return faresProcess.getFareDetail(request)
            .m { result ->
                BasePresenter.handleResult(result) {
                    mapFareDetailResult(result = result, session =
                    sessionExtensionModel.session)
                }
            }.u(subscribeScheduler()).n(observeScheduler())
    }

    override fun isExtendable(): Boolean {
        return sharedPreferences.getSettingsStore().isExtensionEnabled()
    }

    override fun extendParkingSession(selectedFare: EOSFareValue?, sessionExtensionModel: SessionFaresData): q22<Resource<EOSParkingSessionResponse>>{

        // A null fare returns a single ERROR resource without calling the sessions API.
        return selectedFare?.let {offerId->
            sessionsProcess.startParkingStay(sourceToken = sessionExtensionModel.session.token, fareOfferId =
                                             offerId, currencyCode = sessionExtensionModel.faresData.currencyCode)
                                             .d {
                                                 // The expiration notification is scheduled only for
                                                 // a successful result that carries data.
                                                 if(it.isSuccess && it.data != null) {
                                                     it.data?.sendExpirationNotification(municipalContextName=
                                                     sessionExtensionModel.session.municipalContext.name,
                                                     positionNotificationName=sessionExtensionModel.session.position.name)
                                                 }
                                             }.u(subscribeScheduler()).n(observeScheduler())
        } ?: q22.l(Resource(code = ResultCode.ERROR))
    }
}
