/*
 * Dagger module for the events channel. The service is a singleton built from the client that the
 * named authenticated Moshi factory creates for IEventsService.Api. The repository binding is
 * unscoped, so each injection gets a new EventsInteractor wired to that service, the facade, the
 * preferences and the named API error handler.
 */
package unnamed

import dagger.Module
import dagger.Provides

import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.events_channel.EventsService
import com.solvezo.empark.data.api.events_channel.IEventsService
import javax.inject.Named
import javax.inject.Singleton

@Module
class EventsModule
{
    @Singleton
    @Provides
    fun provideEventsService(@Named(
        "telpark_api_authenticated_moshi"
    ) factory: ApiServiceFactory): IEventsService
    {
        return EventsService(factory.getServiceClient(IEventsService.Api::class))
    }

    @Provides
    fun provideEventsRepository(
        service: IEventsService,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named("telpark_api_error_handler") apiErrorHandler: ThrowableHandler
    ): EventsProcess
    {
        return EventsInteractor(service, eventsFacade, sharedPreferences, apiErrorHandler)
    }
}
