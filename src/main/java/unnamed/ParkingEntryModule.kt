/*
 * Dagger module that binds the prebook presenters and their data sources to concrete classes. It
 * has no scope annotation, so each injection calls the provider again and gets a new instance.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
internal class ParkingEntryModule {

    @Provides
    fun providePresenter(interactor: PrebookApi, errorMapper: ErrorDescriber): PrebookPresenterApi {
        return PrebookPresenterImpl(interactor, errorMapper)
    }

    @Provides
    fun provideInteractor(): PrebookApi {
        return PrebookVehicleUpdater()
    }

    @Provides
    fun providePrebooksMapPresenter(interactor: ProductSource, featureManager: FeatureFlagProvider): PrebooksMapPresenter {
        return PrebooksMapPresenterImpl(interactor, featureManager)
    }

    @Provides
    fun provideProductSource(): ProductSource {
        return PrebookParksRepository()
    }

    @Provides
    fun providePlaceRequests(): PlaceRequests {
        return PlacesRepository()
    }

    @Provides
    fun providePrebookSetupPresenter(
        interactor: PlaceRequests,
        expressEntryFacade: VehiclePaymentHandler,
        errorMapper: ErrorDescriber,
        eventsFacade: EventsFacade,
        emmaFacade: AnalyticsTracker
    ): PrebookPresenterContract {
        // PrebookPresenter is exposed only as PrebookPresenterContract. The argument order must match its
        // constructor.
        return PrebookPresenter(
            interactor,
            expressEntryFacade,
            errorMapper,
            eventsFacade,
            emmaFacade
        )
    }
}
