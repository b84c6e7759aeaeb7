/*
 * Dagger module that assembles the vehicles feature in layers. A singleton service wraps a client
 * from the authenticated factory, and VehicleRepositoryImpl combines it with events, preferences
 * and a named error handler. Two interactors built on that repository feed the list and form
 * presenters. Only the service and the navigator are singletons. The other providers are unscoped,
 * so each request builds fresh repository, interactor and presenter instances.
 */
package unnamed

import dagger.Module
import dagger.Provides


import io.reactivex.Scheduler
import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.vehicles.IVehiclesService
import com.solvezo.empark.data.api.vehicles.VehiclesService

import javax.inject.Named
import javax.inject.Singleton

@Module
class VehiclesModule {
    @Singleton
    @Provides
    fun provideVehiclesNavigator(): AppBarController {
        // Singleton scope means every consumer of AppBarController shares one ScreenNavigator.
        return ScreenNavigator()
    }

    /**
     * This builds the list presenter on top of the VehicleListProvider from
     * provideVehicleListInteractor.
     */
    @Provides
    fun createVehiclesListPresenter(
        interactor: VehicleListProvider,
        eventsFacade: EventsFacade,
        errorMapper: ErrorMessageFormatter
    ): VehiclesListPresenter {
        return VehiclesListPresenter(
            interactor,
            eventsFacade,
            errorMapper
        )
    }

    @Provides
    fun createVehiclesInteractor(
        vehiclesProcess: VehiclesProcess,
        paymentMethodsFacade: PaymentMethodsFacade,
        localeManager: LocaleManager,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler,
    ): VehicleActions {
        // This interactor and provideVehicleListInteractor take the same VehiclesProcess binding
        // but bind different interfaces, VehicleActions and VehicleListProvider.
        return VehicleSetupInteractor(
            vehiclesProcess, paymentMethodsFacade, localeManager, mainThread, executorThread
        )
    }

    @Provides
    fun createVehicleFormPresenter(
        interactor: VehicleActions,
        eventsFacade: EventsFacade,
        stringsManager: LocalizedResources,
        errorMapper: ErrorMessageFormatter,
        emmaFacade: AnalyticsTracker
    ): VehicleFormPresenterContract {
        return VehicleFormPresenter(
            interactor,
            eventsFacade,
            stringsManager,
            errorMapper,
            emmaFacade
        )
    }

    @Provides
    fun provideVehicleListInteractor(
        vehiclesProcess: VehiclesProcess,
        paymentMethodsFacade: PaymentMethodsFacade,
        sharedPreferences: PreferenceStores,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): VehicleListProvider {
        return VehicleListInteractor(
            vehiclesProcess, paymentMethodsFacade, sharedPreferences, mainThread, executorThread
        )
    }

    @Provides
    fun provideVehiclesProcess(
        service: IVehiclesService,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named("telpark_api_error_handler") apiErrorHandler: ThrowableHandler
    ): VehiclesProcess {
        // The error handler is resolved by the telpark_api_error_handler name, so renaming that
        // qualifier breaks the binding.
        return VehicleRepositoryImpl(
            service, eventsFacade, sharedPreferences, apiErrorHandler
        )
    }

    @Singleton
    @Provides
    fun provideVehiclesService(
        @Named("telpark_api_authenticated_moshi") factory: ApiServiceFactory
    ): IVehiclesService {
        // The cast assumes getServiceClient returns an IVehiclesService.Api; if it does not, a
        // ClassCastException is thrown when the service is first provided.
        val vehiclesService = factory.getServiceClient(IVehiclesService.Api::class) as IVehiclesService.Api
        return VehiclesService(vehiclesService)
    }
}
