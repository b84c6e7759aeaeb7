/*
 * Fetches the event channel for a service category and stores its channel id in that category's
 * slot of the event id store, emitting Unit through the base repository's request wrapper.
 */
package unnamed

import com.solvezo.empark.data.api.events_channel.IEventsService
import io.reactivex.Observable

internal class EventsInteractor(
    private val service: IEventsService,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler,
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), EventsProcess {

    override fun observeChannel(module: ServiceCategory): Observable<Resource<Unit>> =
        wrapRequestAndResponse {
            service.getChannel(module.key).map { dispatchEvent(module, it.channelId) }
        }

    /**
     * Each category writes a separate preference, so EV and ELECTRIC_VEHICLE ids never overwrite
     * each other.
     */
    private fun dispatchEvent(module: ServiceCategory, eventId: String) {
        when (module) {
            ServiceCategory.ELECTRIC_VEHICLE -> getSharedPreferences().eventIdStore.setElectricVehicleEventId(eventId)
            ServiceCategory.OFFENSES -> getSharedPreferences().eventIdStore.setOffensesEventId(eventId)
            ServiceCategory.EV -> getSharedPreferences().eventIdStore.setEvEventId(eventId)
        }
    }
}
