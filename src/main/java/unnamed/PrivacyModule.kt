/*
 * Supplies Dagger bindings for privacy terms as a chain. An API service built from the
 * authenticated factory feeds the process, and the process plus two named schedulers feed the
 * interactor, which feeds both presenters. Only the service is scoped, so every other binding
 * yields a new instance per injection.
 */
package unnamed

import dagger.Module
import dagger.Provides


import io.reactivex.Scheduler
import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.rgpd.privacy.EOSRGPDPrivacyService
import com.solvezo.empark.data.api.rgpd.privacy.IEOSRGPDPrivacyService
import javax.inject.Named
import javax.inject.Singleton

@Module
class PrivacyModule {

    @Provides
    fun provideLoginPrivacyPresenter(repository: PrivacyTermsInteractor): LoginPrivacyPresenter =
        LoginPrivacyPresenterImpl(repository)

    @Provides
    fun providePresenter(interactor: PrivacyTermsInteractor, errorMapper: ErrorMessageFormatter): Presenter {
        return PrivacyTermsPresenter(interactor = interactor, errorMapper = errorMapper)
    }

    /**
     * The scheduler names must match bindings provided elsewhere in the graph, or Dagger rejects
     * the graph at compile time.
     */
    @Provides
    fun provideInteractor(
        process: PrivacyTermsProcess,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): PrivacyTermsInteractor {
        return PrivacyTermsRepository(
            privacyProcess = process,
            mainThread = mainThread,
            executorThread = executorThread
        )
    }

    @Provides
    fun provideUseCase(
        service: IEOSRGPDPrivacyService,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named("eos_api_error_handler") apiErrorHandler: ThrowableHandler
    ): PrivacyTermsProcess {
        return EosPrivacyTermsRepository(
            service = service,
            eventsFacade = eventsFacade,
            sharedPreferences = sharedPreferences,
            apiErrorHandler = apiErrorHandler
        )
    }

    @Singleton
    @Provides
    fun provideService(
        @Named("eos_api_authenticated_moshi")
        factory: ApiServiceFactory
    ): IEOSRGPDPrivacyService {
        return EOSRGPDPrivacyService(
            client = factory.getServiceClient(IEOSRGPDPrivacyService.Api::class)
        )
    }
}
