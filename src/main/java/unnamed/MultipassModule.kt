package unnamed

import dagger.Module
import dagger.Provides

import com.solvezo.empark.presentation.multipass.setup.SetupPresenter

/**
 * Each provider builds a new instance on every call and caches nothing, so any sharing between
 * consumers is up to the caller.
 */
@Module
class MultipassModule {
    @Provides
    fun provideBaseInteractor(): BalanceApi {
        return VehicleBalanceRepository()
    }

    @Provides
    fun provideErrorInteractor(
        interactor: BalanceApi,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): BalancePresenterContract {
        return WalletBalancePresenter(interactor, errorMapper, stringsManager)
    }

    /**
     * Takes no dependencies, unlike the presenter providers that wrap its result.
     */
    @Provides
    fun providePaymentInteractor(
    ): ManagedCenterContract {
        return ManagedCenterInteractor()
    }

    @Provides
    fun providePaymentErrorInteractor(
        interactor: ManagedCenterContract,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources,
    ): MultipassPresenterContract {
        return MultipassPresenter(interactor, errorMapper, stringsManager)
    }

    @Provides
    fun provideProfileInteractor(
        interactor: ItemListSource,
        stringsManager: LocalizedResources
    ): MultipassMapListPresenter {
        return MultipassMapListPresenterImpl(interactor, stringsManager)
    }

    @Provides
    fun provideMultipassMapPresenter(sharedPreferences: PreferenceStores): MultipassMapPresenter {
        return MultipassMapPresenterImpl(sharedPreferences)
    }

    @Provides
    fun provideVehicleInteractor(): ItemListSource {
        return MultipassMapListInteractor()
    }

    /**
     * The facade wraps the same ItemListSource instance that is passed in, so it shares that
     * source's state.
     */
    @Provides
    fun provideVehicleFacade(interactor: ItemListSource): MultipassBalancesFacade {
        return MultipassBalancesFacadeImpl(interactor)
    }

    @Provides
    fun providePlateInteractor(): MultipassPurchaseInteractor {
        return MultipassPurchaseInteractorImpl()
    }

    @Provides
    fun providePlateErrorInteractor(
        interactor: MultipassPurchaseInteractor,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): PurchaseActions {
        return PlateErrorInteractorImpl(interactor, errorMapper, stringsManager)
    }

    @Provides
    fun provideMultipassInteractor(): MultipassInteractor {
        return PromiseApiBridge()
    }

    /**
     * The argument order differs from the other presenter providers here: errorMapper is passed
     * last rather than second.
     */
    @Provides
    fun provideMultipassPresenter(
        interactor: MultipassInteractor,
        emmaFacade: AnalyticsTracker,
        stringsManager: LocalizedResources,
        errorMapper: ErrorDescriber,
    ): MultipassSetupPresenter {
        return SetupPresenter(interactor, emmaFacade, stringsManager, errorMapper)
    }
}
