/*
 * Dagger module that wires parking products. The service is built once from the named
 * authenticated Moshi API factory. The repository combines that service with events, preference
 * stores and the named EOS error handler.
 */
package unnamed

import dagger.Module
import dagger.Provides

import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.parking.products.EOSParkingProductsService
import com.solvezo.empark.data.api.parking.products.IEOSParkingProductsService

import javax.inject.Named
import javax.inject.Singleton

@Module
class ParkingProductsModule {

    /**
     * Unscoped, so each injection builds a new repository around the shared service.
     */
    @Provides
    fun provideRepository(
        parkingProductsService: IEOSParkingProductsService,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named(
            "eos_api_error_handler"
        ) apiErrorHandler: ThrowableHandler
    ): ParkingProductsRepository {
        return ParkingProductsRepositoryImpl(
            parkingProductsService = parkingProductsService,
            eventsFacade = eventsFacade,
            sharedPreferences = sharedPreferences,
            eosApiErrorHandler = apiErrorHandler
        )
    }

    /**
     * Singleton scope keeps one service client for the component.
     */
    @Singleton
    @Provides
    fun provideParkingProductsService(@Named("eos_api_authenticated_moshi") factory: ApiServiceFactory): IEOSParkingProductsService {
        return EOSParkingProductsService(
            factory.getServiceClient(IEOSParkingProductsService.Api::class)
        )
    }
}
