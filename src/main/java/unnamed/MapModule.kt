/*
 * Dagger module that wires the parking map screen: the map and list presenters, the occupancy
 * interactor, and the processes and services beneath them. Both services are built from the
 * ApiServiceFactory named eos_api_authenticated_moshi and are scoped as singletons. Presenters,
 * processes and the interactor are unscoped, so Dagger builds new ones on each injection.
 * OccupancyInteractor combines the occupancy and modules processes with the geo repositories and
 * the main_thread and executor_thread schedulers, and both presenters receive it as their
 * OccupancyRepository.
 */
package unnamed

import io.reactivex.Scheduler
import com.squareup.moshi.Moshi
import android.content.Context
import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.modules.IModulesService
import com.solvezo.empark.data.api.modules.ModulesService
import com.solvezo.empark.data.api.occupancy.IOccupancyService
import com.solvezo.empark.data.api.occupancy.OccupancyService
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
internal class MapModule {

    @Provides
    fun provideMapPresenter(
        context: Context,
        decoder: ReverseGeocoder,
        interactor: OccupancyRepository,
        errorMapper: ErrorMessageFormatter
    ): MapPresenter {
        // The map presenter also gets the Context and ReverseGeocoder, which it uses to turn
        // locations into addresses; the list presenter needs neither.
        return MapPresenterImpl(context, decoder, interactor, errorMapper)
    }

    @Provides
    fun provideListPresenter(
        interactor: OccupancyRepository,
        errorMapper: ErrorMessageFormatter
    ): OccupancyPresenterContract {
        return OccupancyPresenter(interactor, errorMapper)
    }

    @Provides
    fun provideModulesProcess(
        modulesService: IModulesService,
        remoteConfigsManager: IRemoteConfigsManager,
        @Named("server_moshi") moshi: Moshi,
        sharedPreferences: PreferenceStores,
        eventsFacade: EventsFacade,
        @Named("eos_api_error_handler") apiErrorHandler: ThrowableHandler
    ): ModulesProcess {
        // Arguments are passed by position in the constructor's order, which puts eventsFacade
        // before sharedPreferences, unlike this method's parameter order.
        return DefaultModulesProcess(
            modulesService,
            remoteConfigsManager,
            moshi,
            eventsFacade,
            sharedPreferences,
            apiErrorHandler
        )
    }

    @Provides
    @Singleton
    fun provideModulesService(
        @Named("eos_api_authenticated_moshi") factory: ApiServiceFactory
    ): IModulesService {
        return ModulesService(factory.getServiceClient(IModulesService.Api::class))
    }

    @Provides
    fun provideMapInteractor(
        occupancyProcess: OccupancyApi,
        modulesProcess: ModulesProcess,
        geoCentersFacade: GeoCenterRepository,
        geoPositionsFacade: PositionRepository,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): OccupancyRepository {
        return OccupancyInteractor(
            occupancyProcess,
            modulesProcess,
            geoCentersFacade,
            geoPositionsFacade,
            mainThread,
            executorThread
        )
    }

    @Provides
    fun provideOccupancyProcess(
        occupancyService: IOccupancyService,
        sharedPreferences: PreferenceStores,
        eventsFacade: EventsFacade,
        @Named("eos_api_error_handler") apiErrorHandler: ThrowableHandler
    ): OccupancyApi {
        return DefaultOccupancyProcess(occupancyService, eventsFacade, sharedPreferences, apiErrorHandler)
    }

    @Provides
    @Singleton
    fun provideOccupancyService(
        @Named("eos_api_authenticated_moshi") factory: ApiServiceFactory
    ): IOccupancyService {
        return OccupancyService(factory.getServiceClient(IOccupancyService.Api::class))
    }
}
