package unnamed

import com.solvezo.empark.data.api.events_channel.IEventsService

internal class EventsInteractor(
    private val service: IEventsService,
    eventsFacade: EventsFacade,
    sharedPreferences: ScreenComponents,
    apiErrorHandler: ThrowableHandler,
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), EventsProcess {

    override fun observeChannel(module: ServiceCategory): q22<Resource<Unit>> =
        requestData {
            service.getChannel(module.key).m { dispatchEvent(module, it.channelId) }
        }

    /**
     * Each ServiceCategory keeps its channel id in its own session slot. A new category needs a
     * branch here.
     */
    private fun dispatchEvent(module: ServiceCategory, eventId: String) {
        when (module) {
            ServiceCategory.ELECTRIC_VEHICLE -> sharedPreferences.sessionState.setElectricVehicleEventId(eventId)
            ServiceCategory.OFFENSES -> sharedPreferences.sessionState.setOffensesEventId(eventId)
            ServiceCategory.EV -> sharedPreferences.sessionState.setEvEventId(eventId)
        }
    }
}
