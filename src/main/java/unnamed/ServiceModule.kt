/*
 * Dagger module that provides the parking passes service and the repository built on it. The
 * service is a singleton built from the authenticated Moshi factory's client for
 * IEOSParkingPassesService.Api. The repository provider has no scope, so each injection builds a
 * new ParkingPassRepositoryImpl that shares the single service.
 */
package unnamed

import dagger.Module
import dagger.Provides

import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.parking.passes.EOSParkingPassesService
import com.solvezo.empark.data.api.parking.passes.IEOSParkingPassesService

import javax.inject.Named
import javax.inject.Singleton

@Module
class ServiceModule {
    @Singleton
    @Provides
    fun provideEosParkingPassesService(@Named("eos_api_authenticated_moshi") factory: ApiServiceFactory): IEOSParkingPassesService =
            EOSParkingPassesService(factory.getServiceClient(IEOSParkingPassesService.Api::class))

    /**
     * API errors in the repository go to the handler bound under the eos_api_error_handler name.
     */
    @Provides
    fun provideParkingPassesInteractor(passesService: IEOSParkingPassesService,
                                       paymentMethodsFacade: PaymentMethodsFacade,
                                       emmaFacade: AnalyticsTracker,
                                       eventsFacade: EventsFacade,
                                       sharedPreferences: PreferenceStores,
                                       @Named("eos_api_error_handler") apiErrorHandler: ThrowableHandler): ParkingPassRepository =
            ParkingPassRepositoryImpl(passesService,
                    paymentMethodsFacade,
                    emmaFacade,
                    eventsFacade,
                    sharedPreferences,
                    apiErrorHandler)
}
