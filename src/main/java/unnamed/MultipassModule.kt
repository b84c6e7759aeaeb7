/*
 * Dagger module that binds the balance and multipass interfaces to concrete classes. Interactors
 * come from providers in this module, while ErrorDescriber, LocalizedResources, PreferenceStores
 * and AnalyticsTracker must be bound elsewhere. No provider carries a scope annotation, so every
 * injection builds a fresh instance.
 */
package unnamed

import dagger.Module
import dagger.Provides

import com.solvezo.empark.presentation.multipass.setup.SetupPresenter

@Module
class MultipassModule {
    @Provides
    fun provideBalanceApi(): BalanceApi {
        return VehicleBalanceRepository()
    }

    @Provides
    fun provideBalancePresenter(
        interactor: BalanceApi,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): BalancePresenterContract {
        return WalletBalancePresenter(interactor, errorMapper, stringsManager)
    }

    @Provides
    fun provideManagedCenterInteractor(
    ): ManagedCenterContract {
        return ManagedCenterInteractor()
    }

    @Provides
    fun provideMultipassListPresenter(
        interactor: ManagedCenterContract,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources,
    ): MultipassPresenterContract {
        return MultipassPresenter(interactor, errorMapper, stringsManager)
    }

    /**
     * The ItemListSource comes from provideMultipassMapListInteractor. Because it is unscoped,
     * this presenter and the balances facade each get their own MultipassMapListInteractor.
     */
    @Provides
    fun provideMultipassMapListPresenter(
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
    fun provideMultipassMapListInteractor(): ItemListSource {
        return MultipassMapListInteractor()
    }

    @Provides
    fun provideMultipassBalancesFacade(interactor: ItemListSource): MultipassBalancesFacade {
        return MultipassBalancesFacadeImpl(interactor)
    }

    @Provides
    fun provideMultipassPurchaseInteractor(): MultipassPurchaseInteractor {
        return MultipassPurchaseInteractorImpl()
    }

    @Provides
    fun provideMultipassPurchasePresenter(
        interactor: MultipassPurchaseInteractor,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): PurchaseActions {
        // PurchaseActions is bound to PlateErrorInteractorImpl, built from the purchase interactor
        // provided above.
        return PlateErrorInteractorImpl(interactor, errorMapper, stringsManager)
    }

    @Provides
    fun provideMultipassInteractor(): MultipassInteractor {
        // MultipassInteractor requests are served by PromiseApiBridge.
        return PromiseApiBridge()
    }

    @Provides
    fun provideMultipassSetupPresenter(
        interactor: MultipassInteractor,
        emmaFacade: AnalyticsTracker,
        stringsManager: LocalizedResources,
        errorMapper: ErrorDescriber,
    ): MultipassSetupPresenter {
        // SetupPresenter takes the analytics tracker second and the error mapper last, an order
        // unlike the other presenters.
        return SetupPresenter(interactor, emmaFacade, stringsManager, errorMapper)
    }
}
