package unnamed

/**
 * Every provide method returns a new instance on each call. Nothing here is cached or shared
 * between callers.
 */
internal class ParkingEntryModule {

    fun providePresenter(interactor: PrebookApi, errorMapper: ErrorDescriber): PrebookPresenterApi {
        return PrebookPresenterImpl(interactor, errorMapper)
    }

    fun provideInteractor(): PrebookApi {
        return PrebookVehicleUpdater()
    }

    fun provideFeatureInteractor(interactor: ProductSource, featureManager: FeatureManager): FeatureProductSource {
        return FeatureProductSourceImpl(interactor, featureManager)
    }

    fun provideCatalogInteractor(): ProductSource {
        return ParkingRepository()
    }

    fun provideExpressInteractor(): PlacesRepositoryApi {
        return PlacesRepository()
    }

    fun provideEntryFacade(
        interactor: PlacesRepositoryApi,
        expressEntryFacade: ExpressEntryFacade,
        errorMapper: ErrorDescriber,
        eventsFacade: EventsFacade,
        emmaFacade: EmmaFacade
    ): PrebookView {
        // PrebookPresenter is exposed only as PrebookView. The argument order must match its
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
