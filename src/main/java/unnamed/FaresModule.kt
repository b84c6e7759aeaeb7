package unnamed

import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.parking.fares.EOSParkingFaresService
import com.solvezo.empark.data.api.parking.fares.IEOSParkingFaresService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * The fares service is one shared instance built from the factory named
 * eos_api_authenticated_moshi. The repository provider is unscoped, so each injection gets a new
 * EosParkingFaresRepository around that shared service.
 */
@Module
class FaresModule {
    /**
     * Provide [IEOSParkingFaresService]
     */
    @Provides
    @Singleton
    fun provideFaresService(@Named("eos_api_authenticated_moshi") factory: ApiServiceFactory): IEOSParkingFaresService =
        EOSParkingFaresService(
            factory.getServiceClient(IEOSParkingFaresService.Api::class)
        )

    /**
     * Provide [FaresService]
     */
    @Provides
    fun provideFaresRepository(
        faresService: IEOSParkingFaresService,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named("eos_api_error_handler") apiErrorHandler: ThrowableHandler
    ): FaresService = EosParkingFaresRepository(faresService, eventsFacade, sharedPreferences, apiErrorHandler)
}
