/*
 * Dagger module that wires the payment-method and Bip&Drive screens, with each provider's result
 * feeding the parameters of other providers. Removal runs from the singleton service through
 * PaymentMethodsRepository and RemovePaymentMethodUseCase, then into the detail presenter
 * alongside the ItemRepository. Only the service is scoped, so every other provider builds a new
 * instance for each injection. The Bip&Drive interactor below gets its API from Koin instead of
 * from this module.
 */
package unnamed

import dagger.Module
import dagger.Provides
import org.koin.core.component.inject

import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.payment_methods.EOSPaymentMethodsService
import com.solvezo.empark.data.api.payment_methods.IEOSPaymentMethodsService

import io.reactivex.Scheduler
import javax.inject.Named
import javax.inject.Singleton

@Module
class BillingModule {

    @Provides
    fun provideBipDriveInteractor(): BipDrivePaymentMethodInteractor {
        return BipDrivePaymentMethodInteractorImpl()
    }

    @Provides
    fun provideBipDrivePresenter(
        interactor: BipDrivePaymentMethodInteractor,
        eventsFacade: EventsFacade,
        errorMapper: ErrorDescriber
    ): BipDriveListPresenterContract {
        return BipDrivePresenter(interactor, eventsFacade, errorMapper)
    }

    @Provides
    fun provideBipDriveLoginInteractor(): BipDriveLoginInteractor {
        return BipDriveLoginInteractorImpl()
    }

    @Provides
    fun provideBipDriveLoginPresenter(
        interactor: BipDriveLoginInteractor,
        stringsManager: LocalizedResources,
        errorMapper: ErrorDescriber
    ): BipDriveLoginPresenter {
        return BipDriveLoginPresenterImpl(interactor, stringsManager, errorMapper)
    }

    @Provides
    fun provideItemRepository(): ItemRepository {
        return ServiceBackedProvider()
    }

    /**
     * The presenter gets both the new repository and the legacy interactor, plus an error mapper for
     * each.
     */
    @Provides
    fun providePaymentMethodsDetailPresenter(
        interactor: ItemRepository,
        legacyInteractor: PaymentMethodRemovalContract,
        featureManager: FeatureFlagProvider,
        legacyErrorMapper: ErrorMessageFormatter,
        stringsManager: LocalizedResources,
        errorMapper: ErrorDescriber
    ): PaymentMethodsDetailPresenterContract {
        // The two error mappers have different types: ErrorMessageFormatter is for the legacy path
        // and ErrorDescriber is for the rest. The legacy one is passed last, after stringsManager
        // and errorMapper.
        return PaymentMethodsDetailPresenter(interactor, legacyInteractor, featureManager, stringsManager, errorMapper, legacyErrorMapper)
    }

    @Provides
    fun providePaymentMethodsFacade(
        sharedPreferences: PreferenceStores,
        sdkProcess: SdkPaymentMethodsProcess,
        remoteConfigsProcess: RemoteConfigSource,
        featureManager: FeatureFlagProvider,
        emmaFacade: AnalyticsTracker
    ): PaymentMethodsFacade {
        // Backed by PaymentMethodsRepositoryImpl, which receives the SdkPaymentMethodsProcess
        // supplied by provideSdkPaymentMethodsProcess.
        return PaymentMethodsRepositoryImpl(sharedPreferences, sdkProcess, remoteConfigsProcess, featureManager, emmaFacade)
    }

    @Provides
    fun providePaymentMethodsListInteractor(): PaymentMethodsListInteractor {
        return PaymentMethodsListInteractorImpl()
    }

    @Provides
    fun providePaymentMethodsListPresenter(
        interactor: PaymentMethodsListInteractor,
        stringsManager: LocalizedResources,
        errorMapper: ErrorDescriber
    ): PaymentMethodsListPresenter {
        return PaymentMethodsListPresenterImpl(interactor, stringsManager, errorMapper)
    }

    @Provides
    fun provideSdkPaymentMethodsProcess(): SdkPaymentMethodsProcess {
        return PaymentMethodRepository()
    }

    @Provides
    fun providePaymentMethodRemover(
        service: IEOSPaymentMethodsService,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named("eos_api_error_handler") apiErrorHandler: ThrowableHandler
    ): PaymentMethodRemover {
        // The qualifier selects the ThrowableHandler bound under eos_api_error_handler. Without a
        // binding with that exact name, the Dagger graph fails to build.
        return PaymentMethodsRepository(service, eventsFacade, sharedPreferences, apiErrorHandler)
    }

    @Provides
    fun provideRemovePaymentMethodUseCase(
        process: PaymentMethodRemover,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): PaymentMethodRemovalContract {
        // The two schedulers are told apart only by their @Named qualifiers, so both bindings must
        // exist with exactly these names.
        return RemovePaymentMethodUseCase(process, mainThread, executorThread)
    }

    /* Services */
    @Singleton
    @Provides
    fun provideEosPaymentMethodsService(@Named("eos_api_authenticated_moshi") factory: ApiServiceFactory): IEOSPaymentMethodsService {
        // The factory qualified as eos_api_authenticated_moshi creates a client for the nested Api
        // interface, which EOSPaymentMethodsService wraps. @Singleton shares one instance per
        // component.
        return EOSPaymentMethodsService(factory.getServiceClient(IEOSPaymentMethodsService.Api::class))
    }

}

/**
 * Sends the Bip&Drive credentials to the payment methods API, which adds the payment method.
 */
class BipDrivePaymentMethodInteractorImpl : CoroutineContextComponent(), BipDrivePaymentMethodInteractor {

    /**
     * Resolved lazily from Koin on first use, not through Dagger. A Koin definition for
     * PaymentMethodsApi must therefore exist before addPaymentMethod runs.
     */
    private val paymentMethodsApi: PaymentMethodsApi by inject()

    /**
     * Hands completion and the block to executeAsync from CoroutineContextComponent. The block
     * yields the .result of submitBipAndDrive, and the Cancellable returned comes from
     * executeAsync.
     */
    override fun addPaymentMethod(credentials: BipAndDriveRequest, completion: (DataResult<Unit>) -> Unit): Cancellable =
        executeAsync(completion) { paymentMethodsApi.submitBipAndDrive(credentials).result }
}
