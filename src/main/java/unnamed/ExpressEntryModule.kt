/*
 * Dagger module that builds the express-entry feature's interactors, presenters, list mapper and
 * VehiclePaymentHandler facade. Interactors take no arguments, while presenters receive their
 * interactor plus shared helpers such as ErrorDescriber, LocalizedResources and AnalyticsTracker
 * that Dagger resolves elsewhere. The facade is built from the quick-creation interactor, and both
 * activation delegates are in turn built from the facade, so Dagger resolves that chain in order.
 * No provider carries a scope annotation, so Dagger calls the method again for each injection.
 */
package unnamed

import dagger.Module
import dagger.Provides

import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

@Module
class ExpressEntryModule {

    /**
     * Root of the facade chain: its result feeds provideExpressEntryFacade.
     */
    @Provides
    fun provideQuickCreationInteractor(): ExpressEntryQuickCreationInteractor {
        return ExpressEntryQuickCreationInteractorImpl()
    }

    /**
     * Product-typed activation delegate; it shares its implementation class with the session
     * delegate below.
     */
    @Provides
    fun provideProductActivationDelegate(
        stringsManager: LocalizedResources,
        preferences: PreferenceStores,
        expressEntryFacade: VehiclePaymentHandler
    ): ExpressEntryActivationDelegate<EOSParkingProductResponse> {
        return ExpressEntryActivationPresenter(stringsManager, preferences, expressEntryFacade)

    }

    /**
     * The distinct generic type argument lets Dagger tell this binding apart from the product
     * delegate, though both build ExpressEntryActivationPresenter.
     */
    @Provides
    fun provideSessionActivationDelegate(
        stringsManager: LocalizedResources,
        preferences: PreferenceStores,
        expressEntryFacade: VehiclePaymentHandler
    ): ExpressEntryActivationDelegate<EOSParkingSessionResponse> {
        return ExpressEntryActivationPresenter(stringsManager, preferences, expressEntryFacade)

    }

    @Provides
    fun provideExpressEntryCreateVehicleInteractor(): ExpressEntryCreateVehicleInteractor {
        return ExpressEntryCreateVehicleInteractorImpl()
    }

    /**
     * Receives the interactor from provideExpressEntryCreateVehicleInteractor.
     */
    @Provides
    fun provideExpressEntryCreateVehiclePresenter(
        interactor: ExpressEntryCreateVehicleInteractor,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): ExpressEntryCreateVehiclePresenter {
        return ExpressEntryCreateVehiclePresenterImpl(interactor, errorMapper, stringsManager)
    }

    @Provides
    fun provideExpressEntryDetailInteractor(): ExpressEntryDetailInteractor {
        return ExpressEntryDetailInteractorImpl()
    }


    @Provides
    fun provideExpressEntryDetailPresenter(
        interactor: ExpressEntryDetailInteractor,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources,
        emmaFacade: AnalyticsTracker
    ): ExpressEntryDetailPresenter {
        // The analytics tracker is the fourth argument here but the second in the setup presenter,
        // so keep each constructor's order.
        return ExpressEntryDetailPresenterImpl(interactor, errorMapper, stringsManager, emmaFacade)
    }

    @Provides
    fun provideExpressEntryListInteractor(): ExpressEntryListInteractor {
        return ExpressEntryListInteractorImpl()
    }

    /**
     * provideExpressEntryListModelMapper builds the ExpressEntryListModelMapper taken here as stateManager.
     */
    @Provides
    fun provideExpressEntryListPresenter(
        interactor: ExpressEntryListInteractor,
        errorMapper: ErrorDescriber,
        stateManager: ExpressEntryListModelMapper
    ): ExpressEntryListPresenter {
        // The mapper is passed third, after the error describer.
        return ExpressEntryListPresenterImpl(interactor, errorMapper, stateManager)
    }

    @Provides
    fun provideExpressEntryListModelMapper(
        stringsManager: LocalizedResources
    ): ExpressEntryListModelMapper {
        // ExpressEntryListMapper is the concrete type behind the ExpressEntryListModelMapper
        // binding.
        return ExpressEntryListMapper(stringsManager)
    }

    /**
     * provideQuickCreationInteractor supplies the ExpressEntryQuickCreationInteractor taken here; the four arguments
     * go to ExpressEntryFacadeImpl in the same order.
     */
    @Provides
    fun provideExpressEntryFacade(
        eeQuickCreationInteractor: ExpressEntryQuickCreationInteractor,
        sdkErrorMapper: ErrorDescriber,
        remoteConfigsProcess: RemoteConfigSource,
        preferences: PreferenceStores
    ): VehiclePaymentHandler {
        return ExpressEntryFacadeImpl(
            eeQuickCreationInteractor,
            sdkErrorMapper,
            remoteConfigsProcess,
            preferences
        )
    }


    @Provides
    fun provideExpressEntrySetupInteractor(): ExpressEntrySetupInteractor {
        return ExpressEntrySetupInteractorImpl()
    }


    @Provides
    fun provideExpressEntrySetupPresenter(
        interactor: ExpressEntrySetupInteractor,
        emmaFacade: AnalyticsTracker,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): ExpressEntrySetupPresenter {
        // Arguments follow ExpressEntrySetupPresenterImpl's order: interactor, analytics, error
        // mapper, strings.
        return ExpressEntrySetupPresenterImpl(interactor, emmaFacade, errorMapper, stringsManager)
    }
}
