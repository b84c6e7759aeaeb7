/*
 * Dagger module that builds the terms service from the ApiServiceFactory named
 * eos_api_authenticated_moshi. It then wraps that service into a TermsService facade, together
 * with events, preference stores and the named error handler.
 */
package unnamed

import dagger.Module
import dagger.Provides

import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.terms.EOSTermsService
import com.solvezo.empark.data.api.terms.IEOSTermsService
import javax.inject.Named
import javax.inject.Singleton

@Module
class EosTermsModule {

    /**
     * The facade provider below has no scope, so each injection gets a new EosTermsFacade over
     * this one shared service.
     */
    @Singleton
    @Provides
    fun provideEosTermsService(
        @Named("eos_api_authenticated_moshi") factory: ApiServiceFactory
    ): IEOSTermsService {
        val api = factory
            .getServiceClient(IEOSTermsService.Api::class)
        return EOSTermsService(api)
    }

    @Provides
    fun provideEosTermsFacade(
        service: IEOSTermsService,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named("eos_api_error_handler")
        apiErrorHandler: ThrowableHandler
    ): TermsService =
        EosTermsFacade(
            service,
            eventsFacade,
            sharedPreferences,
            apiErrorHandler
        )
}
