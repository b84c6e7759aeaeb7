/*
 * Dagger module that wires the parking service, the session repository, the session-extension
 * interactor and its presenter. The service is a singleton built from an authenticated API client.
 * The other providers build a new instance for each injection and take their dependencies from the
 * graph.
 */
package unnamed

import dagger.Module
import dagger.Provides

import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.parking.bsm.EOSBsmParkingService
import com.solvezo.empark.data.api.parking.bsm.IEOSBsmParkingService
import javax.inject.Named
import javax.inject.Singleton

@Module
class ParkingModule {

	@Singleton
	@Provides
	fun provideParkingService(
		@Named("eos_api_authenticated_moshi") factory: ApiServiceFactory,
	): IEOSBsmParkingService {
		// The named qualifier selects which ApiServiceFactory builds the client, and the service
		// wraps the resulting API interface.
		val api = factory.getServiceClient(IEOSBsmParkingService.Api::class)
		return EOSBsmParkingService(api)
	}

	@Provides
	fun provideSessionRepository(
		sessionsService: IEOSBsmParkingService,
		eventsFacade: EventsFacade,
		sharedPreferences: PreferenceStores,
		@Named("eos_api_v2_error_handler") apiErrorHandler: ThrowableHandler,
	): OnStreetParkingApi {
		return BsmParkingSessionRepository(
			sessionsService,
			eventsFacade,
			sharedPreferences,
			apiErrorHandler
		)
	}

	/**
	 * Needs two named schedulers, main thread and executor thread, and the graph must bind both.
	 */
	@Provides
	fun provideExtendSessionInteractor(faresProcess: FaresService, sessionsProcess: ParkingSessionApi, alarmNotificationHandler: AlarmNotificationHandler, sharedPreferences: PreferenceStores, @Named("main_thread") mainThread: io.reactivex.Scheduler, @Named("executor_thread") executorThread: io.reactivex.Scheduler): ExtendSessionInteractor =
		SessionExtensionUseCase(faresProcess, sessionsProcess, alarmNotificationHandler, sharedPreferences, mainThread, executorThread)

	@Provides
	fun provideExtendSessionPresenter(interactor: ExtendSessionInteractor, errorMapper: ErrorMessageFormatter, stringsManager: LocalizedResources, eventsFacade: EventsFacade): ExtendSessionPresenterContract =
		ExtendSessionPresenter(interactor, errorMapper, stringsManager, eventsFacade)
}
